package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可入驻的公司
 */
public class SettledCompayListBean {
    public List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        public String id;
        public String companyId;
        public String companyName;
        public String serviceTypeText;
        public String statusText;
        public Integer status;
        public Integer isExpire;
    }
}
