/*
 * Carries a page of report rows plus three summary values through Parcel. The outer bean writes
 * its two strings and one int, then the row list with writeTypedList. Each Data row writes its own
 * ten fields. Reading follows the same order at both levels, and Data.CREATOR rebuilds each row.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAReportListBean implements Parcelable {

    public String count;
    public String red_label;
    public int report_unread_count;
    /**
     * Starts as an empty list for a bean built with the no-arg constructor. After unparcelling it
     * is null if null was written, because createTypedArrayList returns null for the null marker.
     */
    public ArrayList<Data> data = new ArrayList<>();

    public OAReportListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeString(this.red_label);
        dest.writeInt(this.report_unread_count);
        // Written last, after the three summary values, and read last in the Parcel constructor.
        dest.writeTypedList(this.data);
    }

    protected OAReportListBean(Parcel in) {
        this.count = in.readString();
        this.red_label = in.readString();
        this.report_unread_count = in.readInt();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Parcelable.Creator<OAReportListBean> CREATOR = new Parcelable.Creator<OAReportListBean>() {
        @Override
        public OAReportListBean createFromParcel(Parcel source) {
            return new OAReportListBean(source);
        }

        @Override
        public OAReportListBean[] newArray(int size) {
            return new OAReportListBean[size];
        }
    };

    /**
     * One report row, whose parcel order differs from its declaration order.
     */
    public static class Data implements Parcelable {

        public String id;
        public String title;
        public String member_id;
        public String member_name;
        public String avatar;
        public String time;
        public int is_new;
        public String friend;
        public int unread_comment;
        public String content;

        /**
         * content is written right after time and before is_new, not in declaration order, and the
         * Parcel constructor reads content at that same place. Moving it in only one method would
         * put the wrong bytes into content and is_new and misread every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.member_id);
            dest.writeString(this.member_name);
            dest.writeString(this.avatar);
            dest.writeString(this.time);
            dest.writeString(this.content);
            dest.writeInt(this.is_new);
            dest.writeString(this.friend);
            dest.writeInt(this.unread_comment);
        }

        public Data() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Data(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.member_id = in.readString();
            this.member_name = in.readString();
            this.avatar = in.readString();
            this.time = in.readString();
            this.content = in.readString();
            this.is_new = in.readInt();
            this.friend = in.readString();
            // The last read, unread_comment, matches the last write; for the row to read back
            // correctly the counts of reads and writes must stay equal.
            this.unread_comment = in.readInt();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
