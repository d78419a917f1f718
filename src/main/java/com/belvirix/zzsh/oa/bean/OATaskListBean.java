/*
 * Holds one task row from a list response and carries part of it between components as a
 * Parcelable. Only nine fields cross a parcel: id, title, member_name, content, start_time,
 * end_time and status as strings, then role and is_new as ints. A copy rebuilt from a parcel
 * therefore has task_type, task_level, task_member_get_names, partin_members, checker,
 * department_title and task_complete at null or 0.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OATaskListBean implements Parcelable {
    /**
     * id : vSk
     * title : 店面招聘
     * content : 长沙店里面需要招聘员工
     * task_type : 1
     * task_level : 3
     * status : 0
     * task_member_get_names :
     * partin_members :
     * charger_id : 1
     * checker_id : 31
     * start_time : 1480496360
     * end_time : 1480496360
     * max_post :
     * is_infinite : 1
     * role : 1
     * task_bonus : 0
     * task_integral : 0
     * task_complete : 0
     * task_member_num : 1
     * comment_count : 2
     * is_new : 0
     * close_time : 0
     * department_title : 技术中心
     * department_id : 1
     */

    public String id;
    public String title;
    public String content;
    public int task_type;
    public int task_level;
    public String status;
    public String task_member_get_names;
    public String partin_members;
    public String checker;
    public String start_time;
    public String end_time;
    public String department_title;
    public int task_complete;
    public String member_name;
    public int role;
    public int is_new;


    /**
     * Empty constructor for code that fills the public fields directly.
     */
    public OATaskListBean(){

    }

    /**
     * Reads in the written order, seven strings and then the two ints. Adding a field means adding
     * it at the same position here and in writeToParcel.
     */
    protected OATaskListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        member_name = in.readString();
        content = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        status = in.readString();
        role = in.readInt();
        is_new = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(member_name);
        dest.writeString(content);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(status);
        dest.writeInt(role);
        dest.writeInt(is_new);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OATaskListBean> CREATOR = new Creator<OATaskListBean>() {
        @Override
        public OATaskListBean createFromParcel(Parcel in) {
            return new OATaskListBean(in);
        }

        @Override
        public OATaskListBean[] newArray(int size) {
            return new OATaskListBean[size];
        }
    };
}
