package com.belvirix.zzsh.oa.widget.time.data;

/**
 * Which fields a time picker shows.
 */
public enum Type {
    ALL, YEAR_MONTH_DAY, YEAR_MONTH, YEAR, MONTH_DAY_HOUR_MIN, HOURS_MINS
}
