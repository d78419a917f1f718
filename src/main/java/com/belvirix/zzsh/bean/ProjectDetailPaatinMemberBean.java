/*
 * Holds one participating member of a project as Gson maps it from JSON.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectDetailPaatinMemberBean {
    @SerializedName("member_id") public String memberId;
    @SerializedName("avatar") public String avatar;
    @SerializedName("nickname") public String nickname;
    @SerializedName("name") public String name;
    /**
     * An int flag that reads as 0 when is_comple is absent.
     */
    @SerializedName("is_comple") public int isComple;
}
