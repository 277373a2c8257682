/*
 * Checks RequestPacket.encode in a fresh Robolectric app. Before any id is stored, both mid fields
 * are "0" and imei is "-", type is 2, ts is in seconds, and model and package come from Build and
 * the app. After UnifiedStorage stores both ids, encoding the same packet object again returns
 * them, so encode reads storage on each call.
 */
package com.tencent.mid.core;

import android.content.Context;
import android.os.Build;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.sotrage.UnifiedStorage;
import com.tencent.tmgp.zsqklxpr.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device-id request packet. */
public class RequestPacketTest extends AppTestBase {

    @Test
    public void encodesZeroMidsUntilOnesAreStoredThenTheStoredOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RequestPacket packet = new RequestPacket(context);
        JSONObject json = packet.encode();
        assertEquals("0", json.getString("mid"));
        assertEquals("0", json.getString("mid_new"));
        assertEquals("-", json.getString("imei"));
        assertEquals(2, json.getInt("type"));
        // Compared against milliseconds divided by 1000 with 5 s of slack, so ts must be in
        // seconds.
        assertTrue(Math.abs(json.getLong("ts") - System.currentTimeMillis() / 1000) < 5);
        assertEquals(Build.MODEL, json.getString("model"));
        assertEquals(context.getPackageName(), json.getString("package"));

        // Storing here, after the packet was built, shows that stored values reach a packet that
        // already exists.
        UnifiedStorage.getInstance(context).writeMidEntity(new MidEntity("abc123"));
        UnifiedStorage.getInstance(context).writeNewVersionMidStr("new456");
        json = packet.encode();
        assertEquals("abc123", json.getString("mid"));
        assertEquals("new456", json.getString("mid_new"));
    }
}
