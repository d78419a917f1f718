/*
 * Holds one service company's store and company ids, name, logo, address and description; getters
 * cover every field except description, which is read through the public field.
 */
package com.belvirix.zzsh.bean;

/**
 * 服务公司
 */
public class ServiceCompanyBean {
    public String store_id;
    public String store_name;
    public String company_id;
    public String logo;
    public String address;
    public String description;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }
}
