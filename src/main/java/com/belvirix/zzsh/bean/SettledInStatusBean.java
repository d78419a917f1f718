/*
 * Holds two totals, kept as strings, and a list of settlement entries whose status is a nullable
 * Integer.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻列表
 */
public class SettledInStatusBean {
    public String totalIsdoing;
    public String totalIsdone;
    public List<Data> data = new ArrayList<>();

    public static class Data {
        public String id;
        public String companyId;
        public String companyName;
        public String logo;
        public String serviceTypeText;
        public Integer status;
    }
}
