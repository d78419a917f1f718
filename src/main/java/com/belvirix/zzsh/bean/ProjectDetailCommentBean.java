/*
 * Holds one project comment as Gson maps it, with every field kept as a string.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectDetailCommentBean {
    @SerializedName("avatar") public String  avatar;
    @SerializedName("id") public String id;
    @SerializedName("content") public String content;
    @SerializedName("member_id") public String memberId;
    @SerializedName("member_name") public String memberName;
    @SerializedName("nickname") public String nickname;
    @SerializedName("project_id") public String projectId;
    /**
     * Gson leaves these reply fields null when the JSON omits them, so code reading them must
     * check for null.
     */
    @SerializedName("reply_comment_id") public String replyCommentId;
    @SerializedName("reply_member_id") public String replyMemberId;
    @SerializedName("reply_member_name") public String replyMemberName;
    @SerializedName("time") public String time;
    /**
     * Both the raw time and a formatted copy come from JSON, and no formatting happens here.
     */
    @SerializedName("time_format") public String timeFormat;
}
