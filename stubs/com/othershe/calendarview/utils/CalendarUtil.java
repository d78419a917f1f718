// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    /** The day before a yyyy-MM-dd date, as yyyy-MM-dd; text that is no such date comes back as is. */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        return addDays(specifiedDay, -1);
    }

    /** The day after a yyyy-MM-dd date, as yyyy-MM-dd; text that is no such date comes back as is. */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        return addDays(specifiedDay, 1);
    }

    private static String addDays(String day, int amount) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(day));
        } catch (ParseException e) {
            return day;
        }
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return format.format(calendar.getTime());
    }
}
