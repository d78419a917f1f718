/*
 * One member's row of the turnover ranking, parsed from JSON with Gson's SerializedName renaming
 * snake_case keys such as tracker_id onto camelCase public fields.
 */
package com.belvirix.zzsh.oa.newcrm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A member's business figures in the turnover ranking.
 */
public class MemberBusinessInfo {
    @SerializedName("tracker_id") public String trackerId;
    @SerializedName("member_name") public String memberName;
    @SerializedName("avatar") public String avatar;
    /**
     * rank is an int taken as the server sends it, not computed from the figures below; it is 0
     * when the key is missing.
     */
    @SerializedName("rank") public int rank;
    /**
     * going_num, done_num and done_amount stay strings as received and have no accessors, so they
     * are read through the public fields.
     */
    @SerializedName("going_num") public String goingNum;
    @SerializedName("done_num") public String doneNum;
    @SerializedName("done_amount") public String doneAmount;
    @SerializedName("last_update_time") public String lastUpdateTime;
    @SerializedName("is_new") public int isNew;

    public MemberBusinessInfo() {
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * getAvatar is one of the getter names OANewCRMTotalLeaderboardAdapter tries for the head
     * image.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

}
