/*
 * Static helpers that convert between date strings, Date objects, epoch seconds and epoch
 * milliseconds, and read parts of the current clock time. Most parsing and formatting goes through
 * the shared static SimpleDateFormat fields, while some methods build a fresh formatter on each
 * call. Timestamps come in two units: the long-taking methods such as coverTime, TimeStamp2Date
 * and getTime take seconds and multiply by 1000, while most string-taking methods treat a 10-digit
 * value as seconds and append "000" to get milliseconds. The day, month and year range helpers
 * build a local-time Calendar and return the first ten digits of its millisecond value, which are
 * the epoch seconds.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtil {

    /**
     * Every shared formatter is built once, when the class loads, with the default locale and the
     * default time zone, so parsed and formatted values follow the device's local time; this one
     * reads the full "yyyy-MM-dd HH:mm:ss" layout that covertDate, convertTime and covertTime
     * expect.
     */
    private static final SimpleDateFormat mSdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat mSdfParseLineAndNumMin = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
    private static final SimpleDateFormat mSdfParseChinaMin = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.getDefault());
    private static final SimpleDateFormat mSdfParseChinaAndNumMin = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    private static final SimpleDateFormat mSdfParseChinaYearToDay = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private static final SimpleDateFormat mSdfParseMin = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static final SimpleDateFormat mSdfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private static final SimpleDateFormat mSdfDateLine = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final SimpleDateFormat mSdfMouthLine = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static final SimpleDateFormat mSdfYearLine = new SimpleDateFormat("yyyy", Locale.getDefault());
    private static final SimpleDateFormat mSdfTime = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat mSdfTimet = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    private static final SimpleDateFormat mSdfTimeMonToMin = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private static final SimpleDateFormat mSdfMin = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat mSdfWeek = new SimpleDateFormat("MM月dd日 E", Locale.getDefault());
    private static final SimpleDateFormat mSdfMouthDay = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    private static final SimpleDateFormat mSdfMouth = new SimpleDateFormat("MM", Locale.getDefault());
    private static final SimpleDateFormat mSdfMouthStr = new SimpleDateFormat("MM月", Locale.getDefault());

    /**
     * Parses a full "yyyy-MM-dd HH:mm:ss" string and re-emits only the date part with slashes; if
     * parsing fails, the input string is returned unchanged.
     */
    public static final String covertDate(String date) {
        String cd = date;
        try {
            Date d = mSdfParse.parse(date);
            cd = mSdfDate.format(d);
        } catch (ParseException e) {
        }
        return cd;
    }
    /**
     * Shortens a full "yyyy-MM-dd HH:mm:ss" string relative to the current date by cutting at
     * fixed character positions of that 19-character layout; input that cannot be parsed comes
     * back unchanged.
     */
    public static String convertTime(String date) {
        Calendar cal = null;
        try {
            cal = Calendar.getInstance();
            cal.setTime(mSdfParse.parse(date));
        } catch (Exception e) {
            return date;
        }
        Calendar current = Calendar.getInstance(Locale.getDefault());
        // A different year keeps "yyyy-MM-dd HH:mm": substring(0, length - 3) removes only the
        // trailing ":ss".
        if (cal.get(Calendar.YEAR) == current.get(Calendar.YEAR) ) {
            if (cal.get(Calendar.MONTH) == current.get(Calendar.MONTH)) {
                // The offset is a plain day-of-month difference and is computed only when year and
                // month both match, so a later day in the same month gives a negative offset and
                // is shown like today.
                int offset = current.get(Calendar.DAY_OF_MONTH)
                        - cal.get(Calendar.DAY_OF_MONTH);
                if (offset < 1) {
                    // For the 19-character layout, substring(11, 16) keeps characters 11 to 15,
                    // which is the "HH:mm" part.
                    date = date.substring(11, date.length() - 3);
                } else if (offset == 1) {
                    // An offset of 1 prefixes "昨天" (yesterday) and an offset of 2 prefixes "前天"
                    // (the day before yesterday); both keep the same "HH:mm" slice.
                    date = "昨天" + " " + date.substring(11, date.length() - 3);
                } else if (offset == 2) {
                    date = "前天" + " " + date.substring(11, date.length() - 3);
                } else {
                    // Three or more days back in the same month, and any other month of the same
                    // year, both use substring(5, 16), which is "MM-dd HH:mm".
                    date = date.substring(5, date.length() - 3);
                }
            }else {
                date = date.substring(5, date.length() - 3);
            }
        }else {
            date = date.substring(0, date.length() - 3);
        }
        return date;
    }
    /**
     * Works like covertDate but keeps month, day and full time as "MM/dd HH:mm:ss"; a parse
     * failure returns the input unchanged.
     */
    public static final String covertTime(String date) {
        String cd = date;
        try {
            Date d = mSdfParse.parse(date);
            cd = mSdfTime.format(d);
        } catch (ParseException e) {
        }
        return cd;
    }

    /**
     * The argument is epoch seconds. Multiplying by 1000 is done in long arithmetic, and the
     * formatter is created per call with the default locale.
     */
    public static final String coverTime(long date) {
        Date d = new Date(date*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(d);

    }

    /**
     * start and end are epoch milliseconds written as decimal strings; a non-numeric value makes
     * Long.valueOf throw NumberFormatException.
     */
    public static final String converPersist(Context context, String start, String end) {
        String result;
        if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            Date startD = new Date(Long.valueOf(start));
            Date endD = new Date(Long.valueOf(end));
            // The gap is split into whole days, leftover hours and leftover minutes. For example,
            // a gap of 93,780,000 ms gives day1 = 1, hour1 = 26 - 24 = 2 and min1 = 1563 - 1440 -
            // 120 = 3.
            long between = (endD.getTime() - startD.getTime());
            long day1 = between / (24*60 * 60 * 1000);
            long hour1 = (between / (60 * 60 * 1000) - day1 * 24);
            long min1 = ((between / (60 * 1000)) - day1 * 24 * 60 - hour1 * 60);
            // The resource gets total hours, computed as day1 * 24 + hour1 (26 in the example
            // above), then the minutes, then both clock times as "HH:mm". An end before the start
            // yields negative counts because long division truncates toward zero.
            result = context.getString(R.string.order_ticket_persist, day1 * 24 + hour1, min1, mSdfMin.format(startD), mSdfMin.format(endD));
        } else {
            // If either timestamp is null or empty, the same resource is filled with zero hours,
            // zero minutes and empty clock times.
            result = context.getString(R.string.order_ticket_persist, "0", "0", "", "");
        }
        return result;
    }

    /**
     *  时间戳转字符串
     * @param timestampString
     * @param formats
     * @return
     */
    public static String TimeStamp2Date(String timestampString,String formats) {
        // The string holds epoch seconds, scaled to milliseconds; a non-numeric string throws
        // NumberFormatException, and an invalid pattern makes the SimpleDateFormat constructor
        // throw IllegalArgumentException.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    /**
     * 把日期转为时间戳
     * @param beginTime
     * @param formats
     * @return
     */
    public static long dateToTimeStamp(String beginTime, String formats) {
        // 时间戳
        long time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            // Parses with the caller's pattern in local time and truncates milliseconds to whole
            // seconds; a ParseException leaves the result at 0.
            time = sdf.parse(beginTime).getTime() / 1000;
        } catch (ParseException e) {
        }
        return time;

    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    public static String getSystemCurrentTime() {
        // The pattern ends in a space, so every returned string carries that trailing space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * 获取系统当前时间china_yyyy_mm_dd
     *
     * @return
     */
    public static String getChinaYearToDay() {
        Date curDate = new Date(System.currentTimeMillis());
        return mSdfParseChinaYearToDay.format(curDate);
    }

    /**
     * 获取系统当前时间yyyy-mm-dd hh:mm
     *
     * @return
     */
    public static String getLineYearToMin() {
        Date curDate = new Date(System.currentTimeMillis());
        return mSdfParseMin.format(curDate);
    }

    /**
     * 获得系统当前时间 加 几小时后 的时间
     *
     * @param hour
     * @return
     */
    public static String getSystemCurrentTimeMin(int hour) {
        // The offset is computed in int arithmetic before it is added to the long clock value, so
        // it fits only while |hour| is at most 596 (596 * 3,600,000 = 2,145,600,000).
        long lastDayTime = System.currentTimeMillis() + hour * 60 * 60 * 1000;
        Date curDate = new Date(lastDayTime);
        return mSdfParseMin.format(curDate);
    }

    /**
     * 获得系统当前时间 加 几秒 后的时间
     *
     * @param s
     * @return
     */
    public static String getSystemCurrentTimePlusSToMin(int s) {
        // s * 1000 is int arithmetic and fits only while |s| is at most 2,147,483; an int argument
        // selects this overload rather than the long one below.
        long lastDayTime = System.currentTimeMillis() + s * 1000;
        Date curDate = new Date(lastDayTime);
        return mSdfParseMin.format(curDate);
    }

    /**
     * This overload multiplies in long arithmetic, so large second offsets do not wrap.
     */
    public static String getSystemCurrentTimePlusSToMin(long seconds) {
        long lastDayTime = System.currentTimeMillis() + seconds * 1000;
        Date curDate = new Date(lastDayTime);
        return mSdfParseMin.format(curDate);
    }

    /**
     * 获取系统当前时间 秒
     *
     * @return
     */
    public static long getSystemCurrentTimeS() {
        // Integer division drops the milliseconds, giving whole epoch seconds.
        return (System.currentTimeMillis()) / 1000;
    }

    /**
     * 获取系统当前时间 yyyyMM
     *
     * @return
     */
    public static String getSystemCurrentTimeYM() {
        // The year and month come out with no separator, so six characters such as "yyyyMM".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * 获取系统当前时间
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getPaySystemCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * The pattern is supplied by the caller, and an invalid one makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String getSystemCurrentTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * 获取系统当前时间 月份
     *
     * @return
     */
    public static String getSystemCurrentTimeMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * 获取系统当前时间 分钟
     *
     * @return
     */
    public static String getSystemCurrentMM() {
        Calendar ca = Calendar.getInstance();
        int minute = ca.get(Calendar.MINUTE);
        // Zero-padding to two digits matters for the check below: a minute of 7 becomes "07" and
        // so falls into the "00" bucket instead of the "1x" to "5x" ones.
        String strMM = (minute < 10 ? "0" : "") + minute;
        // The value is picked by the first character of the two-digit minute, so 37 gives "30".
        if(strMM.startsWith("0")){
            strMM = "00";
        }else if(strMM.startsWith("1")){
            strMM = "10";
        }else if(strMM.startsWith("2")){
            strMM = "20";
        }else if(strMM.startsWith("3")){
            strMM = "30";
        }else if(strMM.startsWith("4")){
            strMM = "40";
        }else if(strMM.startsWith("5")){
            strMM = "50";
        }
        return strMM;
    }

    /**
     * 获取系统当前时间 小时
     *
     * @return
     */
    public static String getSystemCurrentHour() {
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        String strHour = hour + "";
        // Hours 0 to 9 are left-padded with "0", so 9 becomes "09" and 14 stays "14".
        if(hour>=10){
            strHour = hour + "";
        }else{
            strHour = "0" + strHour;
        }
        return strHour;
    }

    /**
     * 获取系统当前时间 年份
     *
     * @return
     */
    public static String getSystemCurrentTimeYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * 分割时间 只要年月日 2016-10-10 10:10
     *
     * @return
     */
    public static String cutTime(String cutTime) {
        // Returns the text before the first space, for example the date part of "yyyy-MM-dd
        // HH:mm", or null for null or empty input.
        if (TextUtils.isEmpty(cutTime)) return null;
        String[] split = cutTime.split(" ");
        // A string made only of spaces splits into an empty array, so this check returns the input
        // unchanged; a leading space makes split[0] empty, so "" is returned.
        if (split.length > 0) {
            return split[0];
        }
        return cutTime;
    }
    /**
     * 获取当前年份
     *
     * @return
     */
    public static String getYearStr() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR); // 获取年份
        return year + "";
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public static int getYear() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR); // 获取年份
        return year;
    }

    /**
     * 获取当前月份加上偏移量 i 后的月份
     *
     * @return
     */
    public static String getMonthStr(int i) {
        Calendar ca = Calendar.getInstance();
        int month = ca.get(Calendar.MONTH); // 获取月份
        // Calendar.MONTH is zero-based, hence the + 1. The offset is added arithmetically with no
        // wrap into another year, so month 11 with i = 3 gives "14".
        return (month + 1 + i) + "";
    }
    /**
     * 获取当前月份
     *
     * @return
     */
    public static String getMonthStr() {
        Calendar ca = Calendar.getInstance();
        int month = ca.get(Calendar.MONTH); // 获取月份
        return (month + 1) + "";
    }

    /**
     * 获取月份
     *
     * @return
     */
    public static int getMonth() {
        Calendar ca = Calendar.getInstance();
        int month = ca.get(Calendar.MONTH); // 获取月份
        return month + 1;
    }
    /**
     * 获取月份
     *
     * @return
     */
    public static String getMonth2() {
        Calendar ca = Calendar.getInstance();
        int month = ca.get(Calendar.MONTH); // 获取月份
        // The one-based month is zero-padded to two digits, so month index 2 gives "03".
        if(month+1 < 10){
           return "0"+(month+1);
        }else{
            return month+1+"";
        }
    }
    /**
     * 获取系统当前天
     *
     * @return
     */
    public static String getDateStr() {
        Calendar ca = Calendar.getInstance();
        int date = ca.get(Calendar.DATE); // 获取日
        // Days 1 to 9 are zero-padded, so the result always has two digits.
        if(date<10){
            return "0"+date;
        }else{
            return date + "";
        }

    }

    /**
     * 获取系统当前天
     *
     * @return
     */
    public static int getDate() {
        Calendar ca = Calendar.getInstance();
        int date = ca.get(Calendar.DATE); // 获取日
        return date;
    }

    /**
     * 获取当前月第一天：
     *
     * @param
     * @return
     */
    public static int getMonthFirstDay() {
        // Adding 0 months changes nothing, and the day is then set to 1 and read back, so the
        // method returns 1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前月最后一天 传入过去月份负数
     *
     * @param
     * @return
     */
    public static int getMonthLastDay(int i) {
        // Moves i + 1 months from now, then sets day 0, which the lenient Calendar resolves to the
        // last day of the month before. The net effect is the last day of the month that is i
        // months from now: i = 0 gives this month's last day, and i = -1 gives last month's (28 or
        // 29 when run in March).
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, i + 1);
        ca.set(Calendar.DAY_OF_MONTH, 0);
        return ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 默认获取昨天的日期
     *
     * @param
     * @return
     */
    public static int getYesterdayDate() {
        Calendar c = Calendar.getInstance();
        // On the first of the month, yesterday is the last day of the previous month, which
        // getMonthLastDay(-1) supplies. On any other day, it is simply one less than today's day
        // of month.
        if (c.get(Calendar.DAY_OF_MONTH) == 1) {
            return getMonthLastDay(-1);
        } else {
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
            return c.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 获取指定年月最后一天 number为2位数
     *
     * @param year
     * @param month
     * @return
     */
    public static String getLastDayOfMonth2YearMonth(int year, int month) {
        // February is answered directly: "29" when the year divides by 4, otherwise "28". Every
        // other month goes through a Calendar.
        if (month == 2) {
            if (year % 4 == 0) {
                return "29";
            } else {
                return "28";
            }
        } else {
            Calendar c = Calendar.getInstance();
            // The day is set to 1 before the year and month change, so a current day such as 31
            // cannot spill into the following month when a shorter month is set.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month - 1);
            int maxDate = c.getActualMaximum(Calendar.DATE);
            c.set(Calendar.DAY_OF_MONTH, maxDate);
            // Formatting with "dd" keeps the two-digit form that the name promises, for example
            // "30".
            return new SimpleDateFormat("dd").format(c.getTime());
        }
    }

    /**
     * Counts calendar-day steps from date1 to date2 using day-of-year and year only, so the time
     * of day is ignored. When the years differ, it adds 365 or 366 for each year from year1 up to
     * year2 - 1 and then day2 - day1. For example, day 360 of a non-leap year to day 5 of the next
     * year gives 365 + (5 - 360) = 10. If year1 is greater than year2, the loop does not run and
     * only day2 - day1 is returned.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar can1 = Calendar.getInstance();
        can1.setTime(date1);
        Calendar can2 = Calendar.getInstance();
        can2.setTime(date2);
        int day1 = can1.get(Calendar.DAY_OF_YEAR);
        int day2 = can2.get(Calendar.DAY_OF_YEAR);

        int year1 = can1.get(Calendar.YEAR);
        int year2 = can2.get(Calendar.YEAR);

        int timeDistance = 0;

        if (year1 != year2)//不同一年
        {
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)//闰年
                {
                    timeDistance += 366;
                } else//不是闰年
                {
                    timeDistance += 365;
                }

            }

            timeDistance += (day2 - day1);
        } else {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }

        return timeDistance;
    }

    /**
     * 字符串转化为Date
     *
     * @param time
     * @param formatterS "yyyy-MM-dd HH" or "yyyyMMdd HH:mm:ss"
     * @return
     */
    public static Date String2Date(String time, String formatterS) {

        // Returns null when the text cannot be parsed with the given pattern, after printing the
        // stack trace.
        SimpleDateFormat sdf = new SimpleDateFormat(formatterS);
        Date date = null;

        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 比较两个时间天数差是否比两个日期月份总共的天数
     *
     * @param
     * @return
     */
    public static boolean querySize(String time1, String time2) {
        // Both inputs are "yyyyMMdd". The result is true when time1 is on or after time2;
        // otherwise it is true only if the whole-day gap reaches the number of days in time1's
        // month, which is read from characters 0 to 3 and 4 to 5. In a 30-day month, a gap of 29
        // days gives false and 30 days gives true. A ParseException leaves false.
        boolean isSize = false;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            if (dateFormat.parse(time1).getTime() >= dateFormat.parse(time2).getTime()) {
                return true;
            } else {
                long dayMillis = 24 * 1000 * 60 * 60;
                long day = (dateFormat.parse(time2).getTime() - dateFormat.parse(time1).getTime()) / dayMillis;
                String year = time1.substring(0, 4);
                String month = time1.substring(4, 6);
                int days = Integer.parseInt(TimeUtil.getLastDayOfMonth2YearMonth(Integer.parseInt(year), Integer.parseInt(month)));
                if (day >= days) {
                    isSize = true;
                } else {
                    isSize = false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSize;
    }

    /**
     * 比较两个时间天数差是否比两个日期总共的天数(开始时间不能比结束时间大的)
     *
     * @param
     * @return
     */
    public static boolean startTimeSize(String time1, String time2) {
        // Both inputs are "yyyy-MM-dd", and a start strictly later than the end returns true.
        // Equal dates go to the else branch, and a ParseException leaves false.
        boolean isSize = false;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (dateFormat.parse(time1).getTime() > dateFormat.parse(time2).getTime()) {
                return true;
            } else {
                long dayMillis = 24 * 1000 * 60 * 60;
                // time1 is not after time2 here, so day is zero or less and the result false: the
                // only caller (the vote time dialog) rejects just an end before the start.
                long day = (dateFormat.parse(time1).getTime() - dateFormat.parse(time2).getTime()) / dayMillis;
                String year = time1.substring(0, 4);
                String month = time1.substring(5, 7);
                int days = Integer.parseInt(TimeUtil.getLastDayOfMonth2YearMonth(Integer.parseInt(year), Integer.parseInt(month)));
                if (day >= days) {
                    isSize = true;
                } else {
                    isSize = false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSize;
    }


    /**
     * Get dateline("yyyy-MM-dd")
     *
     * @param sec
     * @return
     */
    public static String getDateLine(String sec) {
        // A 10-character value is taken as epoch seconds and scaled by appending "000". Any other
        // length is parsed directly as milliseconds, and a non-numeric value throws
        // NumberFormatException.
        if (TextUtils.isEmpty(sec)) {
            return "";
        }
        String _s = sec;
        if (sec.length() == 10) {
            _s = sec + "000";
        }

        Date datestamp = new Date();
        datestamp.setTime(Long.parseLong(_s));

        // The formatted date is also written to standard output before being returned.
        System.out.println(mSdfDateLine.format(datestamp));

        return mSdfDateLine.format(datestamp);
    }

    /**
     * Get dateline and min("yyyy-MM-dd HH:mm")
     *
     * @param sec
     * @return
     */
    public static String getDateLine2Min(String sec) {
        // Unlike getDateLine there is no empty check, so sec must be non-null and numeric. The
        // same 10-character seconds rule applies.
        String _s = sec;
        if (sec.length() == 10) {
            _s = sec + "000";
        }

        Date datestamp = new Date();
        datestamp.setTime(Long.parseLong(_s));

        System.out.println(mSdfParseMin.format(datestamp));

        return mSdfParseMin.format(datestamp);
    }

    /**
     * Get date and min("yyyy年MM月dd日 HH时mm分")
     *
     * @param sec
     * @return
     */
    public static String getDateChina2Min(String sec) {
        // Uses the same seconds-or-milliseconds rule as getDateLine and returns "" for null or
        // empty input; the result uses Chinese unit characters for year, month, day, hour and
        // minute.
        if (TextUtils.isEmpty(sec)) {
            return "";
        }
        String _s = sec;
        if (sec.length() == 10) {
            _s = sec + "000";
        }
        Date datestamp = new Date();
        datestamp.setTime(Long.parseLong(_s));
        System.out.println(mSdfParseChinaMin.format(datestamp));
        return mSdfParseChinaMin.format(datestamp);
    }

    /**
     * Get date and min("yyyy年MM月dd日 HH:mm")
     *
     * @param sec
     * @return
     */
    public static String getDateChinaAndNum2Min(String sec) {
        // Follows the same input rules as getDateChina2Min, but the time part is written as
        // "HH:mm".
        if (TextUtils.isEmpty(sec)) {
            return "";
        }
        String _s = sec;
        if (sec.length() == 10) {
            _s = sec + "000";
        }
        Date datestamp = new Date();
        datestamp.setTime(Long.parseLong(_s));
        System.out.println(mSdfParseChinaAndNumMin.format(datestamp));
        return mSdfParseChinaAndNumMin.format(datestamp);
    }

    /**
     * long类型转String类型
     *
     * @param dateLong
     * @return
     */
    public static String long2String(long dateLong) {
        // The input is epoch milliseconds. Zero is treated as "no time" and yields "" instead of
        // the epoch start.
        if (dateLong == 0) {
            return "";
        }

        Date datestamp = new Date(dateLong);

        return mSdfParse.format(datestamp);
    }

    /**
     * String类型到分钟
     *
     * @param dateTimeLong
     * @return
     */
    public static String String2StringTimeToMin(String dateTimeLong) {
        if (TextUtils.isEmpty(dateTimeLong)) {
            return "";
        }
        String sTimeLong = dateTimeLong;
        // Shorter values are right-padded with zeros to 13 digits, so a 10-digit seconds value
        // becomes milliseconds. A 9-digit value, however, gets four zeros and is scaled by 10,000.
        // Values longer than 13 digits are used as given.
        if (sTimeLong.length() < 13) {
            StringBuffer sb = new StringBuffer();
            int x = 13 - sTimeLong.length();
            int i = 0;
            while (i < x) {
                sb.append("0");
                i++;
            }
            sTimeLong += sb.toString();
        }
        Date datestamp = new Date(Long.parseLong(sTimeLong));
        return mSdfParseMin.format(datestamp);
    }
    /**
     * String类型到分钟.
     *
     * @param dateTimeLong
     * @return
     */
    public static String LineString2StringTimeToMin(String dateTimeLong) {
        if (TextUtils.isEmpty(dateTimeLong)) {
            return "";
        }
        String sTimeLong = dateTimeLong;
        // Uses the same 13-digit padding as String2StringTimeToMin, but the output uses dots in
        // the date: "yyyy.MM.dd HH:mm".
        if (sTimeLong.length() < 13) {
            StringBuffer sb = new StringBuffer();
            int x = 13 - sTimeLong.length();
            int i = 0;
            while (i < x) {
                sb.append("0");
                i++;
            }
            sTimeLong += sb.toString();
        }
        Date datestamp = new Date(Long.parseLong(sTimeLong));
        return mSdfParseLineAndNumMin.format(datestamp);
    }

    /**
     * 获取指定日期的开始时间戳值.
     *
     * @param dateStr "yyyy-MM-dd"
     * @return
     */
    public static String getDayStartTime(String dateStr) {
        Date date = null;

        try {
            // A ParseException leaves date null, and cal.setTime(null) then throws
            // NullPointerException, so dateStr must match "yyyy-MM-dd".
            date = mSdfDateLine.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        String millStampStr = cal.getTimeInMillis() + "";
        // Returns midnight local time. Taking the first ten characters yields epoch seconds only
        // while the millisecond value has exactly 13 digits.
        return millStampStr.substring(0, 10);
    }

    /**
     * 获取指定日期的结束时间戳值.
     *
     * @param dateStr "yyyy-MM-dd"
     * @return
     */
    public static String getDayEndTime(String dateStr) {
        Date date = null;

        try {
            date = mSdfDateLine.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Setting 23:59:59.999 and then keeping ten digits drops the 999 ms, giving the start of
        // the day's last second.
        cal.set(Calendar.MILLISECOND, 999);

        String millStampStr = cal.getTimeInMillis() + "";
        return millStampStr.substring(0, 10);
    }

    /**
     * 获取指定月份的起始时间戳值.（第一天）
     *
     * @param dateStr "yyyy-MM"
     * @return
     */
    public static String getMouthTimeStart(String dateStr) {
        Date date = null;

        try {
            // "yyyy-MM" parses to the first day of that month, and a ParseException leads to the
            // same NullPointerException at setTime as in getDayStartTime.
            date = mSdfMouthLine.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        String millStampStr = cal.getTimeInMillis() + "";
        return millStampStr.substring(0, 10);
    }

    /**
     * 获取指定月份的结束时间戳值.（最后一天）
     *
     * @param dateStr "yyyy-MM"
     * @return
     */
    public static String getMouthTimeEnd(String dateStr) {
        Date date = null;

        try {
            date = mSdfMouthLine.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // getActualMaximum gives 28 to 31 depending on the parsed month and year, so the end lands
        // on that month's last day at 23:59:59.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        String millStampStr = cal.getTimeInMillis() + "";
        return millStampStr.substring(0, 10);
    }

    /**
     * 获取指定年的起始时间戳值.（第一天）
     *
     * @param yearStr "yyyy"
     * @return
     */
    public static String getYearTimeStart(String yearStr) {
        Date date = null;

        try {
            // "yyyy" parses to the first day of that year at local midnight. The zero adds and the
            // resets below leave that instant unchanged.
            date = mSdfYearLine.parse(yearStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.DATE, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        String millStampStr = cal.getTimeInMillis() + "";
        return millStampStr.substring(0, 10);
    }

    /**
     * 获取指定年的结束时间戳值    等于每年的倒数第一天
     *
     * @param yearStr "yyyy"
     * @return
     */
    public static String getYearTimeEnd(String yearStr) {
        Date date = null;

        try {
            date = mSdfYearLine.parse(yearStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        // The parsed value is the first day of the year; setting YEAR to its own value changes
        // nothing.
        cal.setTime(date);
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        // The time of day is set before the day-of-year roll, so the result is the last second of
        // the year. roll wraps within the same year instead of carrying back into the previous
        // year as add would, so -1 from day 1 lands on day 365 or 366.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // 从1月1日回滚到同一年的最后一天
        cal.roll(Calendar.DAY_OF_YEAR, -1);

        String millStampStr = cal.getTimeInMillis() + "";
        return millStampStr.substring(0, 10);
    }


    /**
     * The input is epoch milliseconds, and zero returns "" as a "no time" marker.
     */
    public static String long2StringMouthDay(long dateLong) {
        if (dateLong == 0) {
            return "";
        }
        Date date = new Date(dateLong);
        return mSdfMouthDay.format(date);
    }

    public static String long2StringMouthDay(String dateTimeLong) {
        String sTimeLong = dateTimeLong;
        Date date;
        long nTimeLong;
        // Only 10-character (seconds) or 13-character (milliseconds) strings are accepted. Any
        // other length returns a fixed error text rather than throwing, and a null argument throws
        // NullPointerException at length().
        if (sTimeLong.length() == 10 || sTimeLong.length() == 13) {
            nTimeLong = Long.parseLong(sTimeLong.length() == 10 ? sTimeLong + "000" : sTimeLong);
            date = new Date(nTimeLong);
            return mSdfMouthDay.format(date);
        } else {
            return "传入格式错误";
        }

    }

    public static String long2StringMouth(String dateTimeLong) {
        String sTimeLong = dateTimeLong;
        Date date;
        long nTimeLong;
        // Uses the same 10- or 13-character rule as the String overload of long2StringMouthDay,
        // but returns just the two-digit month.
        if (sTimeLong.length() == 10 || sTimeLong.length() == 13) {
            nTimeLong = Long.parseLong(sTimeLong.length() == 10 ? sTimeLong + "000" : sTimeLong);
            date = new Date(nTimeLong);
            return mSdfMouth.format(date);
        } else {
            return "传入格式错误";
        }
    }

    public static String long2HourMin(String dateTimeLong) {
        String sTimeLong = dateTimeLong;
        Date date;
        long nTimeLong;
        // Uses the same 10- or 13-character rule, returning only the local "HH:mm".
        if (sTimeLong.length() == 10 || sTimeLong.length() == 13) {
            nTimeLong = Long.parseLong(sTimeLong.length() == 10 ? sTimeLong + "000" : sTimeLong);
            date = new Date(nTimeLong);
            return mSdfMin.format(date);
        } else {
            return "传入格式错误";
        }
    }


    /**
     * 根据left right 获取当前年份的前一年或后一年
     *
     * @param dateStr "yyyy"
     * @return
     */
    public static String getCurrentYear(String dateStr, String tag) {
        Date date = null;
        try {
            // A ParseException leaves date null, and setTime then throws, so dateStr must be a
            // "yyyy" year.
            date = mSdfYearLine.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // "left" moves one year back and "right" one year forward; any other tag, including null,
        // returns the parsed year unchanged.
        if ("left".equals(tag)) {
            cal.add(Calendar.YEAR, -1);
        }else if("right".equals(tag)){
            cal.add(Calendar.YEAR, +1);
        }
        long millis = cal.getTimeInMillis();
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed long is
        // formatted like a Date.
        return mSdfYearLine.format(millis);
    }


    public static final String long2MonthDayHourMin(String dateTimeLong) {
        String sTimeLong = dateTimeLong;
        long nTimeLong;
        if (sTimeLong.length() == 10 || sTimeLong.length() == 13) {
            // Uses the same 10- or 13-character rule, producing month, day and "HH:mm".
            nTimeLong = Long.parseLong(sTimeLong.length() == 10?sTimeLong + "000":sTimeLong);
            Date date = new Date(nTimeLong);
            return mSdfTimeMonToMin.format(date);
        } else {
            return "传入格式错误";
        }
    }


    public static final String longToDayAndHour(long date) {
        if (date >= 0) {
            // The input is milliseconds, and minutes and seconds are dropped. For example,
            // 93,780,000 ms gives 1 day and 2 hours, and a negative input gives the zero text.
            long days = date / (24 * 1000 * 60 * 60);
            long h = date % (24 * 1000 * 60 * 60) / (1000 * 60 * 60);
            return days + "天" + h + "小时";
        }
        return "0天0小时";
    }

    public static final String longToDayAndHourS(long date) {
        if (date >= 0) {
            // The same split as longToDayAndHour, but on seconds, so 93,780 s also gives 1 day and
            // 2 hours.
            long days = date / (24 * 60 * 60);
            long h = date % (24 * 60 * 60) / (60 * 60);
            return days + "天" + h + "小时";
        }
        return "0天0小时";
    }

    /**
     * Lists one "yyyy-MM-dd" string per 24-hour step from the first day of the current year
     * through the first day of the year ten years on, inclusive, which is about 3,650 entries.
     * Flag 1 keeps the hyphens, 2 replaces them with three spaces, and 3 with six spaces; any
     * other flag still runs the loop but returns an empty list.
     */
    public static List<String> getYearDate(int flag){
        List<String> dates = new ArrayList<>();
        try {
            SimpleDateFormat lastDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
            Date dateD = new Date();
            Calendar calendar = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            calendar.setTime(dateD);
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 10);

            calendar1.setTime(dateD);
            calendar1.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));

            // Formatting to "yyyy" and parsing it back truncates the date to the first day of that
            // year at local midnight. The same trick sets the starting point from calendar1 below.
            Date lastDay = format1.parse(format1.format(calendar.getTime()));
            Calendar cal;// 使用给定的 Date 设置此 Calendar 的时间
            cal = Calendar.getInstance();
            cal.setTime(format1.parse(format1.format(calendar1.getTime())));
            long time = cal.getTimeInMillis();
            long last = format1.parse(format1.format(lastDay)).getTime();

            while (time <= last) {
                if(flag == 1){
                    Date day = new Date(time);
                    dates.add(lastDate.format(day));
                }else if(flag == 2){
                    Date day = new Date(time);
                    dates.add(lastDate.format(day).replace("-","   "));
                }else if(flag == 3){
                    Date day = new Date(time);
                    dates.add(lastDate.format(day).replace("-","      "));
                }

                // Each step adds a fixed 86,400,000 ms.
                time += (24 * 60 * 60 * 1000);
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dates;
    }
    public static boolean isAm(){
        Date date = new Date();
        DateFormat hhf = new SimpleDateFormat("HH");
        String str = hhf.format(date);
        int hour = Integer.parseInt(str);
        // Reads the 24-hour clock, so hours 0 to 11 count as morning and 12 to 23 do not.
        return hour>=0 && hour<12 ? true : false;
    }

    public static int getDaysOfMonth(){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum on the current date gives the length of this month, 28 to 31.
        int days = calendar.getActualMaximum(Calendar.DATE);
        return days;
    }

    public static String getTime(long createTime){
        // createTime is epoch seconds, scaled to milliseconds and formatted as a local
        // "yyyy-MM-dd".
        Date date = new Date(createTime * 1000);
        return mSdfDateLine.format(date);
    }
}
