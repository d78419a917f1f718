// Stand-in for AndroidUtilCode (com.blankj.utilcode), written for this app from its callers.
package com.blankj.utilcode.util;

import java.util.Calendar;

public final class TimeUtils {

    private static final String[] CHINESE_WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    /** The weekday of the time in milliseconds, as 星期一 to 星期日. */
    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return CHINESE_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }
}
