/*
 * Parcelable vote participant holding an id, a name and an avatar. Gson maps the JSON keys
 * member_id and member_name onto camel-case fields, and the parcel code writes and reads the three
 * strings in one fixed order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member taking part in a vote.
 */
public class OAVoteMemberBean implements Parcelable {
    /**
     * The annotation ties the JSON key member_id to memberId, so the Java field may be renamed
     * only while the annotation keeps that key.
     */
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("member_name")
    public String memberName;
    /**
     * avatar has no annotation, so Gson matches it by its own name.
     */
    public String avatar;

    public OAVoteMemberBean() {
    }

    /**
     * Must read memberId, memberName and avatar in the same order writeToParcel writes them, or
     * the values shift into the wrong fields.
     */
    protected OAVoteMemberBean(Parcel in) {
        this.memberId = in.readString();
        this.memberName = in.readString();
        this.avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberId);
        dest.writeString(this.memberName);
        dest.writeString(this.avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAVoteMemberBean> CREATOR = new Creator<OAVoteMemberBean>() {
        @Override
        public OAVoteMemberBean createFromParcel(Parcel source) {
            return new OAVoteMemberBean(source);
        }

        @Override
        public OAVoteMemberBean[] newArray(int size) {
            return new OAVoteMemberBean[size];
        }
    };
}
