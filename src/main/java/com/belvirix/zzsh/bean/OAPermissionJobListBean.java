/*
 * Describes one permission entry read from JSON through the listed Gson keys; count arrives as a
 * string, not a number.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

public class OAPermissionJobListBean {
    @SerializedName("id") public int id;
    @SerializedName("name") public String name;
    @SerializedName("group_type") public int groupType;
    @SerializedName("type") public int type;
    @SerializedName("is_kernel") public int isKernel;
    @SerializedName("logo_img") public String logoImg;
    @SerializedName("count") public String count;
    /**
     * Has no serialized name, so Gson fills it only from a JSON key spelled isSelect, otherwise it
     * stays 0.
     */
    public int isSelect;
}
