/*
 * Holds a task assignee's id, name and avatar and is Parcelable, so a chosen member can be passed
 * between Android components.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务负责人
 */
public class TaskMemberCheckBean implements Parcelable {
    public String id;
    public String name;
    public String avatar;

    public TaskMemberCheckBean() {
    }

    /**
     * Reads id, name and avatar in writeToParcel's order; changing one side alone mixes up the
     * values.
     */
    protected TaskMemberCheckBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public static final
     * and be named CREATOR.
     */
    public static final Creator<TaskMemberCheckBean> CREATOR = new Creator<TaskMemberCheckBean>() {
        @Override
        public TaskMemberCheckBean createFromParcel(Parcel in) {
            return new TaskMemberCheckBean(in);
        }
        @Override
        public TaskMemberCheckBean[] newArray(int size) {
            return new TaskMemberCheckBean[size];
        }
    };
}
