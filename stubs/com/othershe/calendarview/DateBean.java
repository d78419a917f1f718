// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview;

/**
 * A day of the calendar.
 */
public class DateBean {

    private final int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    /** Year, month (1-12) and day of month. */
    public int[] getSolar() {
        return solar;
    }
}
