package com.tencent.android.tpush.stat;

/**
 * When events are reported.
 */
public enum StatReportStrategy {
    /** Each event is sent as soon as it is made. */
    INSTANT,
    /** As INSTANT, and a "Launch" event is sent when the stat service starts. */
    APP_LAUNCH
}
