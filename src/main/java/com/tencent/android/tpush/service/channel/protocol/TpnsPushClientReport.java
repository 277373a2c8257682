package com.tencent.android.tpush.service.channel.protocol;

/**
 * The client's report that a pushed message arrived ("Ack" stat event).
 */
public class TpnsPushClientReport {
    public long accessId;
    public long msgId;
    public long broadcastId;
    public long timestamp;
    public long type;
    public long channelId;
}
