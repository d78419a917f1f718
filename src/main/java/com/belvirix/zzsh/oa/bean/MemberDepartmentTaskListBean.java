/*
 * Gson model of a page of member task data: a total_num count, other_list entries and one
 * MemberDepartmentTaskBean per member, with both lists starting empty.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDepartmentTaskListBean {
    @SerializedName("total_num")
    public int totalNum;
    @SerializedName("other_list")
    public List<OtherListBean> otherList = new ArrayList<>();
    @SerializedName("data")
    public List<MemberDepartmentTaskBean> data = new ArrayList<>();

}
