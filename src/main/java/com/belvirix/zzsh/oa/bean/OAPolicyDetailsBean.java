/*
 * Carries the details of one policy through Parcel: six strings, two member lists, a list of
 * picture strings and a list of attachments. Every list goes through the typed or string-list
 * Parcel methods, so no class names are written, and each element CREATOR rebuilds its entries.
 * Reading mirrors writing field for field. The outer class's only constructor takes a Parcel.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAPolicyDetailsBean implements Parcelable {

    public String title;
    public String content;
    public String read;
    public String time;
    public String agreement;
    public String company;
    /**
     * Parcelled with writeTypedList; createTypedArrayList returns null for a list that was written
     * as null, so both member lists can be null after unparcelling.
     */
    public ArrayList<MemberBean> unread_members;
    public ArrayList<MemberBean> read_members;
    /**
     * Plain strings, carried by writeStringList and createStringArrayList.
     */
    public ArrayList<String> pic;
    /**
     * Each attachment is rebuilt through OAAnnexBean.CREATOR.
     */
    public ArrayList<OAAnnexBean> file;

    /**
     * One member of the read or unread list, four strings parcelled in declaration order.
     */
    public static class MemberBean implements Parcelable {

        public String id;
        public String member;
        public String avatar;
        public String friend;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.member);
            dest.writeString(this.avatar);
            dest.writeString(this.friend);
        }

        public MemberBean() {
        }

        protected MemberBean(Parcel in) {
            this.id = in.readString();
            this.member = in.readString();
            this.avatar = in.readString();
            this.friend = in.readString();
        }

        public static final Parcelable.Creator<MemberBean> CREATOR = new Parcelable.Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel source) {
                return new MemberBean(source);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }

    /**
     * Reads in writeToParcel's order: six strings, unread_members, read_members, pic, file. Both
     * member lists have the same type, so swapping them on one side alone would raise no error but
     * would silently swap read and unread members.
     */
    protected OAPolicyDetailsBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.read = in.readString();
        this.time = in.readString();
        this.agreement = in.readString();
        this.company = in.readString();
        this.unread_members = in.createTypedArrayList(MemberBean.CREATOR);
        this.read_members = in.createTypedArrayList(MemberBean.CREATOR);
        this.pic = in.createStringArrayList();
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.read);
        dest.writeString(this.time);
        dest.writeString(this.agreement);
        dest.writeString(this.company);
        dest.writeTypedList(this.unread_members);
        dest.writeTypedList(this.read_members);
        dest.writeStringList(this.pic);
        // Written last, so it must stay last in the Parcel constructor.
        dest.writeTypedList(this.file);
    }

    public static final Parcelable.Creator<OAPolicyDetailsBean> CREATOR = new Parcelable.Creator<OAPolicyDetailsBean>() {
        @Override
        public OAPolicyDetailsBean createFromParcel(Parcel source) {
            return new OAPolicyDetailsBean(source);
        }

        @Override
        public OAPolicyDetailsBean[] newArray(int size) {
            return new OAPolicyDetailsBean[size];
        }
    };
}
