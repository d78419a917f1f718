/*
 * Holds a province with its list of cities for the work-city picker; both classes return their
 * name from toString, so a widget that labels items through toString shows the name.
 */
package com.belvirix.zzsh.oa.hr.bean;

import java.util.ArrayList;

/**
 * A province with its cities, as the work-city picker shows them.
 */
public class HRJobCityBean {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getCity returns a usable list until setCity replaces it.
     */
    private ArrayList<CityBean> city = new ArrayList<>();

    public HRJobCityBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityBean> getCity() {
        return city;
    }

    public void setCity(ArrayList<CityBean> city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * One city of the province, with an id, a name and a city code.
     */
    public static class CityBean {
        private String id;
        private String name;
        private String citycode;

        public CityBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        @Override
        public String toString() {
            return name;
        }

    }

}
