/*
 * Serializable list row of ten public fields, each with a getter and none with a setter; status
 * and is_new are ints and the rest Strings. sort is a String too, so ordering rows by it compares
 * text unless it is parsed first.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class CrmIndexListBean implements Serializable {
    public String id;
    public int status;
    public String source_name;
    public String sort;
    public String category_name;
    public int is_new;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getSort() {
        return sort;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getIs_new() {
        return is_new;
    }
    public String name;

    public String getName() {
        return name;
    }
    public String company_name;

    public String getCompany_name() {
        return company_name;
    }
    public String tracker;

    public String getTracker() {
        return tracker;
    }
    public String add_time;

    public String getAdd_time() {
        return add_time;
    }
}
