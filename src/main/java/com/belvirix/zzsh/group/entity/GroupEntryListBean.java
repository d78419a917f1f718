/*
 * Holds one record of ten fields, eight strings and two longs, and flattens it to an Android
 * Parcel so it can move between components. writeToParcel writes the fields in a fixed sequence,
 * and the protected Parcel constructor reads them back in that same sequence. The platform reaches
 * that constructor through CREATOR when it rebuilds a single object or allocates an array. The
 * getters and setters only store and return values.
 */
package com.belvirix.zzsh.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupEntryListBean implements Parcelable {
    private String id;
    private String apply_id;
    private String accept_id;
    /**
     * Both long fields start at 0 until a setter or the Parcel constructor assigns them, and they
     * are parcelled with writeLong and readLong.
     */
    private long apply_time;
    private String apply_status;
    private String apply_msg;
    private long accept_time;
    private String apply_type;
    private String apply_log;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getAccept_id() {
        return accept_id;
    }

    public void setAccept_id(String accept_id) {
        this.accept_id = accept_id;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getApply_msg() {
        return apply_msg;
    }

    public void setApply_msg(String apply_msg) {
        this.apply_msg = apply_msg;
    }

    public long getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(long accept_time) {
        this.accept_time = accept_time;
    }

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getApply_log() {
        return apply_log;
    }

    public void setApply_log(String apply_log) {
        this.apply_log = apply_log;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that the flattened form holds no file descriptors or other
        // special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence differs from declaration order because apply_log goes third, right after
        // apply_id. A Parcel carries no field names, so the constructor must read in exactly this
        // order, or every later value lands in the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.apply_id);
        dest.writeString(this.apply_log);
        dest.writeString(this.accept_id);
        dest.writeLong(this.apply_time);
        dest.writeString(this.apply_status);
        dest.writeString(this.apply_msg);
        dest.writeLong(this.accept_time);
        dest.writeString(this.apply_type);
        dest.writeString(this.name);
    }

    /**
     * The no-argument constructor leaves every string null and both longs at 0 for the setters to
     * fill.
     */
    public GroupEntryListBean() {
    }

    /**
     * Each read mirrors one write in writeToParcel, including the early apply_log. A null written
     * by writeString comes back as null, so unset strings stay unset.
     */
    protected GroupEntryListBean(Parcel in) {
        this.id = in.readString();
        this.apply_id = in.readString();
        this.apply_log = in.readString();
        this.accept_id = in.readString();
        this.apply_time = in.readLong();
        this.apply_status = in.readString();
        this.apply_msg = in.readString();
        this.accept_time = in.readLong();
        this.apply_type = in.readString();
        this.name = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparcelling. newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Parcelable.Creator<GroupEntryListBean> CREATOR = new Parcelable.Creator<GroupEntryListBean>() {
        public GroupEntryListBean createFromParcel(Parcel source) {
            return new GroupEntryListBean(source);
        }

        public GroupEntryListBean[] newArray(int size) {
            return new GroupEntryListBean[size];
        }
    };
}
