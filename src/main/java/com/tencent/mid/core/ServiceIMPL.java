package com.tencent.mid.core;

import android.content.Context;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.sotrage.UnifiedStorage;

/**
 * Access to the mid this device already has.
 */
public class ServiceIMPL {

    /** The stored local mid, or null when none is stored. */
    public static MidEntity getLocalMidEntity(Context context) {
        return UnifiedStorage.getInstance(context).readMidEntity();
    }
}
