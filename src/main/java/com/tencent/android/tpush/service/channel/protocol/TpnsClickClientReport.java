package com.tencent.android.tpush.service.channel.protocol;

/**
 * The client's report of an action on a pushed message, e.g. a click ("Action" stat event).
 */
public class TpnsClickClientReport {
    public long accessId;
    public long msgId;
    public long broadcastId;
    public long timestamp;
    public long type;
    public long action;
}
