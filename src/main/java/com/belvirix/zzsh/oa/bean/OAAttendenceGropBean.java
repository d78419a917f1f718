package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAAttendenceGropBean implements Serializable {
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

    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }

    public String getId() {
        return id;
    }

    public String getEtime() {
        return etime;
    }
    public String stime;

    public String getStime() {
        return stime;
    }
}
