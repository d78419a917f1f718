/*
 * Holds a star-sign forecast: the top level carries one set of text fields (health, job, love,
 * money, work, all, color, number, summary) plus today, tomorrow and week forecasts and the sign
 * info. TodayBean repeats those text fields and itself holds today, tomorrow and week, and
 * TomorrowBean and WeekBean extend it, so the structure can nest to any depth and every level is
 * read the same way. The getters only return fields and never compute or convert a value.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeStarBean implements Serializable {
    public TodayBean today;
    public TomorrowBean tomorrow;
    public WeekBean week;
    /**
     * Null unless assigned; it appears only at the top level, not inside the period beans.
     */
    public ConsInfoBean cons_info;
    public String name;
    public String date;
    public String weekth;
    public String health;
    public String job;
    public String love;
    public String money;
    public String work;
    public String all;
    public String color;
    public String number;
    /**
     * This level has no getter for QFriend, unlike TodayBean.getQFriend, so it is read from the
     * field.
     */
    public String QFriend;
    public String summary;

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    public ConsInfoBean getCons_info() {
        return cons_info;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getWeekth() {
        return weekth;
    }

    public String getHealth() {
        return health;
    }

    public String getJob() {
        return job;
    }

    public String getLove() {
        return love;
    }

    public String getMoney() {
        return money;
    }

    public String getWork() {
        return work;
    }

    public String getAll() {
        return all;
    }

    public String getColor() {
        return color;
    }

    public String getNumber() {
        return number;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Shared shape for every forecast period; its own today, tomorrow and week fields let a period
     * contain further periods, each null unless assigned.
     */
    public static class TodayBean implements Serializable {
        public TodayBean today;
        public TomorrowBean tomorrow;
        public WeekBean week;
        public String name;
        public String date;
        public String weekth;
        public String health;
        public String job;
        public String love;
        public String money;
        public String work;
        public String all;
        public String color;
        public String number;
        public String QFriend;
        public String summary;

        public TodayBean getToday() {
            return today;
        }

        public TomorrowBean getTomorrow() {
            return tomorrow;
        }

        public WeekBean getWeek() {
            return week;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getWeekth() {
            return weekth;
        }

        public String getHealth() {
            return health;
        }

        public String getJob() {
            return job;
        }

        public String getLove() {
            return love;
        }

        public String getMoney() {
            return money;
        }

        public String getWork() {
            return work;
        }

        public String getAll() {
            return all;
        }

        public String getColor() {
            return color;
        }

        public String getNumber() {
            return number;
        }

        public String getSummary() {
            return summary;
        }
    
        public String getQFriend() {
            return QFriend;
        }
    }

    /**
     * Adds no fields, so tomorrow's forecast has exactly the fields and getters of today's.
     */
    public static class TomorrowBean extends TodayBean {
    }

    /**
     * The only period type with an extra field, resultcode, held as a string on top of every
     * inherited TodayBean field.
     */
    public static class WeekBean extends TodayBean {
        public String resultcode;

        public String getResultcode() {
            return resultcode;
        }
    }

    /** The star sign: id 1 to 12 and its name. */
    public static class ConsInfoBean implements Serializable {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
