/*
 * Serializable warehouse summary with id, name, address, a member-count text, and stock and total
 * counts. All are strings returned unchanged by their getters.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWarehouseBean implements Serializable {
    public String id;
    public String depot_name;
    /**
     * Gson matches fields by exact name by default, so per_Numbers expects the same mixed-case
     * key.
     */
    public String per_Numbers;
    public String address;
    public String stock_count;
    public String total_count;

    public String getDepot_name() {
        return depot_name;
    }

    public String getPer_Numbers() {
        return per_Numbers;
    }

    public String getAddress() {
        return address;
    }

    public String getStock_count() {
        return stock_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getId() {
        return id;
    }
}
