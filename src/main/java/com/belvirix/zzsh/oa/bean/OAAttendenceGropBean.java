/*
 * Carries an attendance setting of six Strings (pid, type, face_check, id, etime and stime)
 * between Android components as a Parcelable; OACurrentAttendanceInfo holds one as set_info. The
 * Parcel constructor reads the fields in the order writeToParcel writes them, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAAttendenceGropBean implements Parcelable {
    public String pid;
    public String type;
    public String face_check;
    public String id;
    public String etime;

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getFace_check() {
        return face_check;
    }

    /**
     * face_check is the only field with a setter.
     */
    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }

    public String getId() {
        return id;
    }

    public String getEtime() {
        return etime;
    }
    /**
     * stime is declared after the getters but is parcelled last, after etime; writeToParcel fixes
     * the parcel order, not the declaration order.
     */
    public String stime;

    public String getStime() {
        return stime;
    }

    public OAAttendenceGropBean() {
    }

    protected OAAttendenceGropBean(Parcel in) {
        pid = in.readString();
        type = in.readString();
        face_check = in.readString();
        id = in.readString();
        etime = in.readString();
        stime = in.readString();
    }

    /**
     * Null fields come back as null. A new field must be written and read at the same position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(type);
        dest.writeString(face_check);
        dest.writeString(id);
        dest.writeString(etime);
        dest.writeString(stime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAttendenceGropBean> CREATOR = new Creator<OAAttendenceGropBean>() {
        @Override
        public OAAttendenceGropBean createFromParcel(Parcel in) {
            return new OAAttendenceGropBean(in);
        }

        @Override
        public OAAttendenceGropBean[] newArray(int size) {
            return new OAAttendenceGropBean[size];
        }
    };
}
