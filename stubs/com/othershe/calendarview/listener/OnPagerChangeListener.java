// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview.listener;

/**
 * Told when the calendar shows another month.
 */
public interface OnPagerChangeListener {
    /** date[0] is the year, date[1] the month (1-12), date[2] the first day. */
    void onPagerChanged(int[] date);
}
