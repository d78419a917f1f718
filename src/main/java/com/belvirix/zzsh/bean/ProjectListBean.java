/*
 * Wraps a list of project rows together with an unread counter.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectListBean {
    @SerializedName("unread_count") public int unreadCount;

    /**
     * Starts empty, so a missing list key gives no rows rather than null.
     */
    @SerializedName("list") public List<ProjectBean> list = new ArrayList<>();
}
