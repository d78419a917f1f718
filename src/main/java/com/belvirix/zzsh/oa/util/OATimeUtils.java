package com.belvirix.zzsh.oa.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * OA时间工具: formatting and parsing of the time strings and unix times the OA screens use.
 * Times that arrive as strings of digits are unix seconds (10 digits) or milliseconds.
 */
public class OATimeUtils {

    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            long t = Long.parseLong(time.trim());
            return time.trim().length() <= 10 ? t * 1000 : t;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A unix time in seconds or milliseconds as text. */
    public static String getTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return "";
        return getTime(toMillis(time), pattern);
    }

    public static String getTime3(long millis, String pattern) {
        return getTime(millis * 1000, pattern);
    }

    public static String getCurrentTime(String pattern) {
        return getTime(System.currentTimeMillis(), pattern);
    }

    public static long getTimestamp(String time, String pattern) {
        return getLongTime(time, pattern);
    }

    public static long getLongTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "HH:mm" time of day. */
    public static long getLongTime(String time) {
        return getLongTime(time, "HH:mm");
    }

    public static String resetPattern(String time, String from, String to) {
        long t = getLongTime(time, from);
        return getTime(t, to);
    }

    /** The "HH:mm:ss" time one second later. */
    public static String getNextSSTime(String time) {
        long t = getLongTime(time, "HH:mm:ss");
        return getTime(t + 1000, "HH:mm:ss");
    }

    /** The middle of two "HH:mm" times as "HH:mm". */
    public static String getCenterTime(String start, String end) {
        long s = getLongTime(start, "HH:mm");
        long e = getLongTime(end, "HH:mm");
        return getTime((s + e) / 2, "HH:mm");
    }

    public static String getWeekDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return names[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeek(long millis) {
        return getWeekDay(millis);
    }

    /** Days and hours from start to end, both "yyyy-MM-dd HH:mm": {days, hours}. */
    public static String[] getTimeDifferencedayhout(String start, String end) {
        long diff = getLongTime(end, "yyyy-MM-dd HH:mm") - getLongTime(start, "yyyy-MM-dd HH:mm");
        if (diff < 0) diff = 0;
        long hours = diff / (60 * 60 * 1000);
        return new String[]{String.valueOf(hours / 24), String.valueOf(hours % 24)};
    }

    /** The time between two unix times as text such as "1天2小时3分钟". */
    public static String getTimeDifference(String start, String end) {
        long s = toMillis(start);
        long e = toMillis(end);
        if (s == 0 || e == 0 || e < s) return "";
        long minutes = (e - s) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (hours > 0) sb.append(hours).append("小时");
        sb.append(mins).append("分钟");
        return sb.toString();
    }
}
