/*
 * Carries six string fields for one group search result and flattens them to an Android Parcel.
 * writeToParcel and the protected Parcel constructor use one shared order, which here matches
 * declaration order. CREATOR sends platform unparcelling through that constructor.
 */
package com.belvirix.zzsh.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupSearchListBean implements Parcelable {
    private String id;
    private String orgnize_name;
    private String member_id;
    /**
     * add_time is kept as a String, unlike the long times in GroupEntryListBean, so no number
     * parsing or conversion happens here.
     */
    private String add_time;
    private String parent_id;
    /**
     * child_ids is one String, and this class does not split or check its contents.
     */
    private String child_ids;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgnize_name() {
        return orgnize_name;
    }

    public void setOrgnize_name(String orgnize_name) {
        this.orgnize_name = orgnize_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getChild_ids() {
        return child_ids;
    }

    public void setChild_ids(String child_ids) {
        this.child_ids = child_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go at the same position here and in the Parcel constructor; otherwise
        // each later read picks up its neighbour's value.
        dest.writeString(this.id);
        dest.writeString(this.orgnize_name);
        dest.writeString(this.member_id);
        dest.writeString(this.add_time);
        dest.writeString(this.parent_id);
        dest.writeString(this.child_ids);
    }

    public GroupSearchListBean() {
    }

    /**
     * Strings written as null by writeString are read back as null.
     */
    protected GroupSearchListBean(Parcel in) {
        this.id = in.readString();
        this.orgnize_name = in.readString();
        this.member_id = in.readString();
        this.add_time = in.readString();
        this.parent_id = in.readString();
        this.child_ids = in.readString();
    }

    /**
     * newArray only allocates the array; createFromParcel does the actual field reads.
     */
    public static final Parcelable.Creator<GroupSearchListBean> CREATOR = new Parcelable.Creator<GroupSearchListBean>() {
        public GroupSearchListBean createFromParcel(Parcel source) {
            return new GroupSearchListBean(source);
        }

        public GroupSearchListBean[] newArray(int size) {
            return new GroupSearchListBean[size];
        }
    };
}
