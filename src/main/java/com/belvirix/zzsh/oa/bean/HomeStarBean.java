package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeStarBean implements Serializable {
    public TodayBean today;
    public TomorrowBean tomorrow;
    public WeekBean week;
    public String mstarsiv;
    private String cons_info;
    private String name;
    private String date;
    private String weekth;
    private String health;
    private String job;
    private String love;
    private String money;
    private String work;
    private String all;
    private String color;
    private String number;
    private String QFriend;
    private String summary;

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    public String getCons_info() {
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

    public String getQFriend() {
        return QFriend;
    }

    public String getSummary() {
        return summary;
    }

    public static class TodayBean implements Serializable {
        public TodayBean today;
        public TomorrowBean tomorrow;
        public WeekBean week;
        public String mstarsiv;
        private String name;
        private String date;
        private String weekth;
        private String health;
        private String job;
        private String love;
        private String money;
        private String work;
        private String all;
        private String color;
        private String number;
        private String QFriend;
        private String summary;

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

        public String getQFriend() {
            return QFriend;
        }

        public String getSummary() {
            return summary;
        }
    }

    public static class TomorrowBean implements Serializable {
        public TodayBean today;
        public TomorrowBean tomorrow;
        public WeekBean week;
        public String mstarsiv;
        private String name;
        private String date;
        private String weekth;
        private String health;
        private String job;
        private String love;
        private String money;
        private String work;
        private String all;
        private String color;
        private String number;
        private String QFriend;
        private String summary;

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

        public String getQFriend() {
            return QFriend;
        }

        public String getSummary() {
            return summary;
        }
    }

    public static class WeekBean implements Serializable {
        public TodayBean today;
        public TomorrowBean tomorrow;
        public WeekBean week;
        public String mstarsiv;
        private String name;
        private String date;
        private String weekth;
        private String health;
        private String job;
        private String love;
        private String money;
        private String work;
        private String all;
        private String color;
        private String number;
        private String QFriend;
        private String summary;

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

        public String getQFriend() {
            return QFriend;
        }

        public String getSummary() {
            return summary;
        }
            public String resultcode;

        public String getResultcode() {
            return resultcode;
        }
    }
}
