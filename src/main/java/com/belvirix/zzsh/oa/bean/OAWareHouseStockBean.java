/*
 * Serializable stock row for one goods item with id, name, category, stock text and logo. Each
 * field is read through a getter that returns it as stored.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWareHouseStockBean implements Serializable {
    public String id;
    public String name;
    public String category_name;
    public String stock;
    public String logo;

    public String getName() {
        return name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStock() {
        return stock;
    }

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }
}
