/*
 * Holds one business row from a JSON response, with Gson's SerializedName mapping each snake_case
 * key onto a camelCase public field; it is Serializable, so a whole row can be put into an Intent
 * or Bundle.
 */
package com.belvirix.zzsh.oa.newcrm.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A business of one member, as the status lists show it.
 */
public class BusinessListByMemberInfo implements Serializable {
    /**
     * All values but status and isNew are strings as the server sends them, amount included, so no
     * number parsing happens here.
     */
    @SerializedName("id") public String id;
    @SerializedName("business_name") public String businessName;
    @SerializedName("customer_id") public String customerId;
    @SerializedName("customer_name") public String customerName;
    @SerializedName("amount") public String amount;
    /**
     * The int fields stay 0 when their key is absent, since Gson leaves a missing field at its
     * default.
     */
    @SerializedName("status") public int status;
    @SerializedName("tracker_id") public String trackerId;
    @SerializedName("tracker_name") public String trackerName;
    @SerializedName("add_time") public String addTime;
    @SerializedName("last_update_time") public String lastUpdateTime;
    @SerializedName("description") public String description;
    @SerializedName("is_new") public int isNew;

    /**
     * No-argument constructor Gson can use to create the instance before filling its fields.
     */
    public BusinessListByMemberInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the amount text unchanged; callers format or default it themselves.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

}
