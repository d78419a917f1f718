/*
 * Company store detail model with string coordinates, hours and status, a favorites count, a
 * nested area and store class, and a banner list.
 */
package com.belvirix.zzsh.city.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司详情
 */
public class StoreDetail {
    public String store_id;
    public String company_id;
    public String store_name;
    public String logo;
    public String business_license;
    public String description;
    public String telephone;
    public String address;
    public String latitude;
    public String longitude;
    public String business_hour;
    public String status;
    public int favorites;
    public Area area;
    public StoreClass store_class;
    /**
     * Starts as an empty list, so a StoreDetail built in code never holds a null banner list.
     */
    public List<com.belvirix.zzsh.bean.Banner> banner = new ArrayList<>();

    public static class StoreClass {
        public String class_id;
        public String class_name;
    }
}
