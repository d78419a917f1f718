/*
 * Describes one calendar day as display text: day, year_month, weekday, lunar and lunarYear,
 * animalsYear, holiday, and suit and avoid texts. Every value is a string with a getter and no
 * setter, so nothing is parsed or validated here.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCalendarBean implements Serializable {
    public String day;
    public String year_month;
    public String lunar;
    public String weekday;
    public String lunarYear;
    public String suit;
    public String avoid;
    public String animalsYear;
    public String holiday;

    public String getDay() {
        return day;
    }

    public String getYear_month() {
        return year_month;
    }

    public String getLunar() {
        return lunar;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public String getSuit() {
        return suit;
    }

    public String getAvoid() {
        return avoid;
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    public String getHoliday() {
        return holiday;
    }
}
