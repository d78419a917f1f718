/*
 * Holds three Strings for one member and implements Parcelable, so lists of it can be written with
 * writeTypedList and rebuilt with createTypedArrayList, as JobLevelSalaryBean does. The Parcel
 * constructor reads in writeToParcel's order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 职级成员
 */
public class JobLevelMemberBean implements Parcelable {
    public String memberId;
    public String memberName;
    public String avatar;
    public JobLevelMemberBean(String memberId, String memberName, String avatar) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.avatar = avatar;
    }

    /**
     * Leaves all three fields null, for callers that fill them afterwards.
     */
    public JobLevelMemberBean() {
    }

    protected JobLevelMemberBean(Parcel in) {
        memberId = in.readString();
        memberName = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public, static and named CREATOR, since JobLevelSalaryBean passes it to
     * createTypedArrayList.
     */
    public static final Creator<JobLevelMemberBean> CREATOR = new Creator<JobLevelMemberBean>() {
        @Override
        public JobLevelMemberBean createFromParcel(Parcel in) {
            return new JobLevelMemberBean(in);
        }
        @Override
        public JobLevelMemberBean[] newArray(int size) {
            return new JobLevelMemberBean[size];
        }
    };
}
