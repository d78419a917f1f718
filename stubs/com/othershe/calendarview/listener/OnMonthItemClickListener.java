// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.DateBean;

/**
 * Told when a day of the shown month is tapped.
 */
public interface OnMonthItemClickListener {
    void onMonthItemClick(View view, DateBean date);
}
