package com.tencent.mid.sotrage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.util.Util;

/**
 * Keeps the device's mids in the SharedPreferences file "com.tencent.mid.storage": the local mid
 * under "mid" and the new-version mid under "mid_new". Each getInstance reads the given context's
 * file, so nothing is held across contexts.
 */
public class UnifiedStorage {

    private static final String PREFS_NAME = "com.tencent.mid.storage";
    private static final String KEY_MID = "mid";
    private static final String KEY_MID_NEW = "mid_new";

    private final SharedPreferences prefs;

    private UnifiedStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UnifiedStorage getInstance(Context context) {
        return new UnifiedStorage(context);
    }

    /** The stored local mid; null when none is stored. */
    public MidEntity readMidEntity() {
        String mid = prefs.getString(KEY_MID, null);
        return Util.isEmpty(mid) ? null : new MidEntity(mid);
    }

    public void writeMidEntity(MidEntity entity) {
        prefs.edit().putString(KEY_MID, entity.getMid()).commit();
    }

    /** The stored new-version mid; null when none is stored. */
    public String readNewVersionMidStr() {
        return prefs.getString(KEY_MID_NEW, null);
    }

    public void writeNewVersionMidStr(String mid) {
        prefs.edit().putString(KEY_MID_NEW, mid).commit();
    }
}
