/*
 * Extra data attached to a work push message, made Parcelable so it can be passed on in an intent.
 * Two fields are ints and the rest are strings, and the parcel constructor mirrors writeToParcel's
 * order exactly. Fields are public and also reachable through getters; setters exist only for
 * type, companytype and msgcontent.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作推送的附加数据
 */
public class AttendanceJpushBean implements Parcelable {
    public String id;
    public int type;
    public String control_type;
    public int companytype;
    public String company_id;
    public String member_id;
    public String source_id;
    public String msgcontent;

    public AttendanceJpushBean() {
    }

    /**
     * The readInt and readString calls must line up with the writes one for one. Reading type as a
     * string, for example, would misread every field after it.
     */
    protected AttendanceJpushBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        control_type = in.readString();
        companytype = in.readInt();
        company_id = in.readString();
        member_id = in.readString();
        source_id = in.readString();
        msgcontent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(control_type);
        dest.writeInt(companytype);
        dest.writeString(company_id);
        dest.writeString(member_id);
        dest.writeString(source_id);
        dest.writeString(msgcontent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild single instances and arrays
     * of this class.
     */
    public static final Creator<AttendanceJpushBean> CREATOR = new Creator<AttendanceJpushBean>() {
        @Override
        public AttendanceJpushBean createFromParcel(Parcel in) {
            return new AttendanceJpushBean(in);
        }
        @Override
        public AttendanceJpushBean[] newArray(int size) {
            return new AttendanceJpushBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getControl_type() {
        return control_type;
    }

    public int getCompanytype() {
        return companytype;
    }

    public void setCompanytype(int companytype) {
        this.companytype = companytype;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }
}
