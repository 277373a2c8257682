package com.tencent.mid.util;

/**
 * String checks for the device-id code.
 */
public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A mid is letters and digits only, and "0" stands for none. */
    public static boolean isMidValid(String mid) {
        return !isEmpty(mid) && !"0".equals(mid) && mid.matches("[0-9A-Za-z]+");
    }
}
