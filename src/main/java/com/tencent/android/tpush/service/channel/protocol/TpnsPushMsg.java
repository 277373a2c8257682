package com.tencent.android.tpush.service.channel.protocol;

/**
 * A message the push server delivered, as acknowledged to the stat service ("SrvAck").
 */
public class TpnsPushMsg {
    public long msgId;
    public long accessId;
    public long busiMsgId;
    public long timestamp;
    public long type;
}
