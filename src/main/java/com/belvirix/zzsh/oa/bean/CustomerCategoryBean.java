/*
 * Holds one customer category with the same four string fields as CustomSourceBean, each with a
 * getter and no setter.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerCategoryBean implements Serializable {
    public String id;
    public String source_name;
    /**
     * Held as a string; numeric ordering needs the caller to parse it.
     */
    public String sort;
    public String category_name;

    public String getId() {
        return id;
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
}
