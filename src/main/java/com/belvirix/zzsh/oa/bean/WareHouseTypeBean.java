/*
 * Holds one category entry, an id and a category_name string, each read through a getter that
 * returns the field as is.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class WareHouseTypeBean implements Serializable {
    public String category_name;
    public String id;

    public String getCategory_name() {
        return category_name;
    }

    public String getId() {
        return id;
    }
}
