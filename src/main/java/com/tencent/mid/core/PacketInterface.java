package com.tencent.mid.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A packet of the device-id protocol: encode() gives {"type": getType(), ...the subclass's fields}.
 */
public abstract class PacketInterface {

    protected Context context;

    protected PacketInterface(Context context) {
        this.context = context;
    }

    protected abstract int getType();

    protected abstract void onEncode(JSONObject json) throws JSONException;

    public JSONObject encode() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", getType());
        onEncode(json);
        return json;
    }
}
