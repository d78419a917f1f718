/*
 * Holds one permission group as Gson maps it from JSON, with its list of entries and a selection
 * flag that has no serialized name.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;

import java.util.ArrayList;
import java.util.List;

public class OAPermissionJobBean {
    @SerializedName("group_type") public int groupType;
    @SerializedName("type_name") public String typeName;
    public boolean isselect;
    /**
     * Without a no-argument constructor, Gson allocates instances without running initializers, so
     * this list stays null when group_list is missing; only the three-argument constructor leaves
     * it empty.
     */
    @SerializedName("group_list") public List<OAPermissionListBean> groupList = new ArrayList<>();

    public OAPermissionJobBean(int groupType, String typeName, boolean isselect) {
        this.groupType = groupType;
        this.typeName = typeName;
        this.isselect = isselect;
    }

}
