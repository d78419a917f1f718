/*
 * Holds one announcement's detail fields, its image urls and its attachments, and moves them
 * through a Parcel. writeToParcel and the Parcel constructor walk the fields in the same order,
 * which differs from the declaration order; only that matching order matters. Attachments go
 * through OAAnnexBean.CREATOR, so that class's own parcel layout is nested inside this one.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAnnouncementDetailsBean implements Parcelable {

    public String title;
    public String comment_count;
    public String company_name;
    public String department_sign;
    public String content;
    public String time;
    public String author;

    public ArrayList<String> pic;
    public String views;

    /**
     * Attachment list, written as a typed list so each OAAnnexBean writes only its own fields,
     * with no class name before it.
     */
    public ArrayList<OAAnnexBean> file;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.views);
        dest.writeString(this.comment_count);
        dest.writeString(this.company_name);
        dest.writeString(this.department_sign);
        // A null pic or file list is written as a length of -1 and read back as null, while an
        // empty list comes back empty.
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.file);
    }

    public OAAnnouncementDetailsBean() {
    }

    protected OAAnnouncementDetailsBean(Parcel in) {
        this.title = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.views = in.readString();
        this.comment_count = in.readString();
        this.company_name = in.readString();
        this.department_sign = in.readString();
        this.pic = in.createStringArrayList();
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAAnnouncementDetailsBean> CREATOR = new Parcelable.Creator<OAAnnouncementDetailsBean>() {
        @Override
        public OAAnnouncementDetailsBean createFromParcel(Parcel source) {
            return new OAAnnouncementDetailsBean(source);
        }

        @Override
        public OAAnnouncementDetailsBean[] newArray(int size) {
            return new OAAnnouncementDetailsBean[size];
        }
    };
}
