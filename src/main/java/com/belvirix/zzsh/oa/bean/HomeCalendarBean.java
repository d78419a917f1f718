package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCalendarBean implements Serializable {
    private String day;
    private String year_month;
    private String lunar;
    private String weekday;
    private String lunarYear;
    private String suit;
    private String avoid;
    private String animalsYear;
    private String holiday;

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
