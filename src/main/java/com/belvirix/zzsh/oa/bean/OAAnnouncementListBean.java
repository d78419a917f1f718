/*
 * Models a page of announcement or message entries plus an unread counter, and parcels the whole
 * page. The outer bean writes count, then notice_unread_count, then the Data list as a typed list.
 * Each Data writes its own fields in a fixed order that its Parcel constructor replays. The type
 * field of Data tells the kind of entry by the codes listed on it.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAnnouncementListBean implements Parcelable {

    public String count;
    public int notice_unread_count;

    /**
     * Starts as an empty list so a bean built with the no-arg constructor can be iterated at once;
     * the parcel constructor replaces it, and it becomes null if a null list was written.
     */
    public ArrayList<Data> data = new ArrayList<>();

    public static class Data implements Parcelable {
        public String id;
        public String member_id;

        public String title;

        public String author;

        public ArrayList<String> pic;

        public String time;
        public int is_new;
        /**
         * type = 1
         */
        public String content;

        public String body;

        /**
         * 1 - 消息
         * 2 - oa公告
         * 4 - 业务通知  客户价格新货下单预警
         * 5 - 网签  客户网签待签署通知 网签客户价格未读新货下单预警
         * 6 - 订单出库
         * 7 - 订单出货 (备货预付货款支付成功通知 新货下单确认通知)
         */
        public int type;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.member_id);
            // pic is written third, after member_id and before title, and the Data Parcel
            // constructor reads it in that same slot; moving either line alone shifts every later
            // field.
            dest.writeStringList(this.pic);
            dest.writeString(this.title);
            dest.writeString(this.author);
            dest.writeString(this.time);
            dest.writeInt(this.is_new);
            dest.writeString(this.content);
            dest.writeString(this.body);
            dest.writeInt(this.type);
        }

        public Data() {
        }

        protected Data(Parcel in) {
            this.id = in.readString();
            this.member_id = in.readString();
            this.pic = in.createStringArrayList();
            this.title = in.readString();
            this.author = in.readString();
            this.time = in.readString();
            this.is_new = in.readInt();
            this.content = in.readString();
            this.body = in.readString();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public OAAnnouncementListBean() {
    }

    protected OAAnnouncementListBean(Parcel in) {
        this.count = in.readString();
        this.notice_unread_count = in.readInt();
        // Data.CREATOR builds each element, so the list comes back as Data objects; a length of
        // -1, written for a null list, gives null here.
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Parcelable.Creator<OAAnnouncementListBean> CREATOR = new Parcelable.Creator<OAAnnouncementListBean>() {
        @Override
        public OAAnnouncementListBean createFromParcel(Parcel source) {
            return new OAAnnouncementListBean(source);
        }

        @Override
        public OAAnnouncementListBean[] newArray(int size) {
            return new OAAnnouncementListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeInt(this.notice_unread_count);
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
