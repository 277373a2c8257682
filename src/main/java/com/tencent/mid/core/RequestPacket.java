/*
 * Builds the JSON body of a type-2 request packet, using "-" for empty device identifiers and "0"
 * for any mid without a valid stored value, then hands the object to Env.encode.
 */
package com.tencent.mid.core;

import android.content.Context;

import com.tencent.bigdata.dataacquisition.CustomDeviceInfos;
import com.tencent.mid.api.MidEntity;
import com.tencent.mid.sotrage.UnifiedStorage;
import com.tencent.mid.util.Env;
import com.tencent.mid.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPacket extends PacketInterface {

    protected RequestPacket(Context context) {
        super(context);
    }

    /**
     * Maps an empty value to "-", so each identifier key is still written.
     */
    private String getJsonStr(String value) {
        return Util.isEmpty(value) ? "-" : value;
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    protected void onEncode(JSONObject json) throws JSONException {
        // The default "0" is written first and is replaced only when a valid local mid is found
        // below.
        json.put("mid", "0");
        json.put("imei", getJsonStr(CustomDeviceInfos.getDeviceId(context)));
        json.put("imsi", getJsonStr(CustomDeviceInfos.getImsi(context)));
        json.put("mac", getJsonStr(CustomDeviceInfos.getMacAddress(context)));
        // Seconds, not milliseconds: integer division drops the remainder, so 12345678 ms becomes
        // 12345.
        json.put("ts", System.currentTimeMillis() / 1000);
        MidEntity localMidEntity = ServiceIMPL.getLocalMidEntity(context);
        if (localMidEntity != null && localMidEntity.isMidValid()) {
            json.put("mid", localMidEntity.getMid());
        }
        String newVersionMid = UnifiedStorage.getInstance(context).readNewVersionMidStr();
        if (Util.isMidValid(newVersionMid)) {
            json.put("mid_new", newVersionMid);
        } else {
            json.put("mid_new", "0");
        }
        // Any Throwable from Env is caught and printed, so onEncode still returns with the fields
        // already set.
        try {
            new Env(this.context).encode(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
