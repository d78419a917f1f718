package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeWeatherBean implements Serializable {
    public String today_weather;

    public String getToday_weather() {
        return today_weather;
    }
}
