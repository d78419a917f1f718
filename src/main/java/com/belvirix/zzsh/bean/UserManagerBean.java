/*
 * Gson target for a list of managed members: the entries in data with dataTotal and three integer
 * counts.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserManagerBean {

    @SerializedName("data_total")
    public int dataTotal;
    @SerializedName("data")
    public List<UserManagerDetailBean> data = new ArrayList<>();
    @SerializedName("black")
    public int black;
    @SerializedName("real_name")
    public int realName;
    @SerializedName("unnamed")
    public int unnamed;
}
