/*
 * Holds one member entry with the same eleven field names as EmployeesLocationBean's img through
 * explain fields, but without its profile data, location or counts. Getters cover most fields;
 * img, etime and explain have none and are read directly.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class IntenviewMemberListBean implements Serializable {
    public String img;
    public String remark;
    public String time;
    public String name;
    /**
     * avator and avatar are separate fields; each getter returns only its own.
     */
    public String avator;
    public String is_normal;
    public String status;
    public String avatar;
    public String dkdt;
    public String etime;
    public String explain;

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getAvator() {
        return avator;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public String getStatus() {
        return status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDkdt() {
        return dkdt;
    }
}
