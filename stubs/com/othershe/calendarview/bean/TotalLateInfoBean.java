// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member's attendance counts for a period (kept as text, as received), with the member's
 * avatar, name and id.
 */
public class TotalLateInfoBean implements Parcelable {

    private String normal_day;
    private String explain_num;
    private String out_num;
    private String leave_num;
    private String late_num;
    private String advance_num;
    private String lost_num;
    private String absenteeism_num;
    private String avatar;
    private String name;
    private String member_id;

    public TotalLateInfoBean() {
    }

    public String getNormal_day() {
        return normal_day;
    }

    public String getExplain_num() {
        return explain_num;
    }

    public String getOut_num() {
        return out_num;
    }

    public String getLeave_num() {
        return leave_num;
    }

    public String getLate_num() {
        return late_num;
    }

    public String getAdvance_num() {
        return advance_num;
    }

    public String getLost_num() {
        return lost_num;
    }

    public String getAbsenteeism_num() {
        return absenteeism_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMember_id() {
        return member_id;
    }

    protected TotalLateInfoBean(Parcel in) {
        this.normal_day = in.readString();
        this.explain_num = in.readString();
        this.out_num = in.readString();
        this.leave_num = in.readString();
        this.late_num = in.readString();
        this.advance_num = in.readString();
        this.lost_num = in.readString();
        this.absenteeism_num = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.member_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.normal_day);
        dest.writeString(this.explain_num);
        dest.writeString(this.out_num);
        dest.writeString(this.leave_num);
        dest.writeString(this.late_num);
        dest.writeString(this.advance_num);
        dest.writeString(this.lost_num);
        dest.writeString(this.absenteeism_num);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.member_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TotalLateInfoBean> CREATOR = new Creator<TotalLateInfoBean>() {
        @Override
        public TotalLateInfoBean createFromParcel(Parcel source) {
            return new TotalLateInfoBean(source);
        }

        @Override
        public TotalLateInfoBean[] newArray(int size) {
            return new TotalLateInfoBean[size];
        }
    };
}
