/*
 * Wraps today's weather in one nested object; getToday_weather returns null until today_weather is
 * assigned.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

public class HomeWeatherBean implements Serializable {
    public TodayWeatherBean today_weather;

    public TodayWeatherBean getToday_weather() {
        return today_weather;
    }

    /**
     * 今日天气：夜间温度、白天温度、天气
     */
    public static class TodayWeatherBean implements Serializable {
        public String nighttemp;
        /**
         * Both temperatures are strings, so any unit text or number parsing is left to the caller.
         */
        public String temperature;
        public String weather;

        public String getNighttemp() {
            return nighttemp;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }
    }
}
