/*
 * Carries one attendance record between Android components as a Parcelable: eighteen String fields
 * and four int fields, among them the member's name and avatar. writeToParcel and the Parcel
 * constructor form a pair that must stay in step, because the constructor reads back exactly what
 * writeToParcel wrote and in the same order. Android uses CREATOR to rebuild instances from a
 * parcel. The accessors only return or assign the public fields.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable: 外出签到 (OAAttendanceGoOutActivity) reads it with getParcelableExtra. */
public class OAAttendanceRecordListBean implements Parcelable {
    public String out_explain;
    public String img;
    public String member_id;
    public String pid;
    public String stime;
    public String etime;
    public String explain;
    public String is_normal;
    public String status;
    public String dkdt;
    public String normal_stime;
    public String normal_etime;
    public String sign_pid;
    public String levels;
    /**
     * The four int fields go into the parcel after every String, not in declaration order, so the
     * parcel layout follows writeToParcel and not this field list.
     */
    public int task;
    public int approve;
    public int report;
    public int log;
    public String remark;
    public String time;
    public String name;
    public String avatar;

    /**
     * Leaves every String null and every int 0; callers fill the public fields or use the setters.
     */
    public OAAttendanceRecordListBean() {
    }

    /**
     * Rebuilds an instance from a parcel filled by writeToParcel. The reads follow the write order
     * exactly: the strings, with remark, time, name and avatar after levels, then task, approve,
     * report and log. A parcel carries no field names, so a swapped or missing read would silently
     * shift every later value into the wrong field.
     */
    protected OAAttendanceRecordListBean(Parcel in) {
        out_explain = in.readString();
        img = in.readString();
        member_id = in.readString();
        pid = in.readString();
        stime = in.readString();
        etime = in.readString();
        explain = in.readString();
        is_normal = in.readString();
        status = in.readString();
        dkdt = in.readString();
        normal_stime = in.readString();
        normal_etime = in.readString();
        sign_pid = in.readString();
        levels = in.readString();
        remark = in.readString();
        time = in.readString();
        name = in.readString();
        avatar = in.readString();
        // The ints come last, matching writeToParcel; reading them before the strings would
        // misalign the stream.
        task = in.readInt();
        approve = in.readInt();
        report = in.readInt();
        log = in.readInt();
    }

    /**
     * Writes every field. A null String is written as a null marker and comes back as null. A new
     * field must be added here and at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(out_explain);
        dest.writeString(img);
        dest.writeString(member_id);
        dest.writeString(pid);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(explain);
        dest.writeString(is_normal);
        dest.writeString(status);
        dest.writeString(dkdt);
        dest.writeString(normal_stime);
        dest.writeString(normal_etime);
        dest.writeString(sign_pid);
        dest.writeString(levels);
        dest.writeString(remark);
        dest.writeString(time);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(task);
        dest.writeInt(approve);
        dest.writeInt(report);
        dest.writeInt(log);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to unmarshal one instance and newArray to allocate typed
     * arrays for parcelled arrays and lists.
     */
    public static final Creator<OAAttendanceRecordListBean> CREATOR = new Creator<OAAttendanceRecordListBean>() {
        @Override
        public OAAttendanceRecordListBean createFromParcel(Parcel in) {
            return new OAAttendanceRecordListBean(in);
        }

        @Override
        public OAAttendanceRecordListBean[] newArray(int size) {
            return new OAAttendanceRecordListBean[size];
        }
    };

    public String getOut_explain() {
        return out_explain;
    }

    /**
     * Only img, remark, time, name and avatar have setters; the other fields are set through their
     * public declarations.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getPid() {
        return pid;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getExplain() {
        return explain;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public String getStatus() {
        return status;
    }

    public String getDkdt() {
        return dkdt;
    }

    public String getNormal_stime() {
        return normal_stime;
    }

    public String getNormal_etime() {
        return normal_etime;
    }

    public String getSign_pid() {
        return sign_pid;
    }

    public String getLevels() {
        return levels;
    }

    public int getTask() {
        return task;
    }

    public int getApprove() {
        return approve;
    }

    public int getReport() {
        return report;
    }

    public int getLog() {
        return log;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
