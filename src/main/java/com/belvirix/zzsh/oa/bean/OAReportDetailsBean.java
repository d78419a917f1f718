/*
 * Carries the details of one report through Parcel: eight string fields, three string lists and a
 * list of attachments. The strings are written in declaration order, but the lists are written in
 * a different order from their declarations, with attach last. The Parcel constructor reads in the
 * write order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAReportDetailsBean implements Parcelable {

    public String id;
    public String receive_ids;
    public String title;
    public String member_name;
    public String member_id;
    public String content;
    public String time;
    public String comment_count;
    public ArrayList<OAAnnexBean> attach;
    /**
     * Declared as List but rebuilt as an ArrayList by createStringArrayList; a list written as
     * null comes back null.
     */
    public List<String> receive_members;
    public List<String> notice_members;
    public ArrayList<String> image;

    public OAReportDetailsBean() {
    }

    /**
     * attach is declared first among the lists but written last, and the Parcel constructor must
     * keep it last too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.receive_ids);
        dest.writeString(this.title);
        dest.writeString(this.member_name);
        dest.writeString(this.member_id);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.comment_count);
        dest.writeStringList(this.receive_members);
        dest.writeStringList(this.notice_members);
        dest.writeStringList(this.image);
        dest.writeTypedList(this.attach);
    }

    protected OAReportDetailsBean(Parcel in) {
        this.id = in.readString();
        this.receive_ids = in.readString();
        this.title = in.readString();
        this.member_name = in.readString();
        this.member_id = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.comment_count = in.readString();
        this.receive_members = in.createStringArrayList();
        this.notice_members = in.createStringArrayList();
        this.image = in.createStringArrayList();
        // OAAnnexBean.CREATOR rebuilds each attachment, because writeTypedList stored no class
        // names.
        this.attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAReportDetailsBean> CREATOR = new Parcelable.Creator<OAReportDetailsBean>() {
        @Override
        public OAReportDetailsBean createFromParcel(Parcel source) {
            return new OAReportDetailsBean(source);
        }

        @Override
        public OAReportDetailsBean[] newArray(int size) {
            return new OAReportDetailsBean[size];
        }
    };
}
