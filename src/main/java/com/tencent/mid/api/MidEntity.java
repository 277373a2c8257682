package com.tencent.mid.api;

import com.tencent.mid.util.Util;

/**
 * A device id (mid) as kept by UnifiedStorage: the stored string is the mid itself.
 */
public class MidEntity {

    private final String mid;

    public MidEntity(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public boolean isMidValid() {
        return Util.isMidValid(mid);
    }
}
