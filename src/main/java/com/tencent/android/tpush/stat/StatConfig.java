package com.tencent.android.tpush.stat;

/**
 * Settings of the stat service.
 */
public class StatConfig {

    private static final String STAT_REPORT_URL = "http://127.0.0.1:18388/stat/report";

    /** Started pages kept at most at once. */
    private static final int MAX_PAGE_EVENTS = 1000;

    public static StatReportStrategy getReportStrategy() {
        return StatReportStrategy.APP_LAUNCH;
    }

    /** Debug logging of the stat service; off. */
    public static boolean isDebugEnabled() {
        return false;
    }

    public static int getMaxPageEvents() {
        return MAX_PAGE_EVENTS;
    }

    /** The URL StatManager posts event batches to. */
    public static String getStatReportUrl() {
        return STAT_REPORT_URL;
    }
}
