package com.tencent.android.tpush.stat;

/**
 * When events are reported.
 */
public enum StatReportStrategy {
    /** Each event is sent as soon as it is made, and a "Launch" event when the stat service starts. */
    APP_LAUNCH
}
