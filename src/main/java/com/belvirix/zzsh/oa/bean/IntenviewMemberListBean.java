package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class IntenviewMemberListBean implements Serializable {
    public String img;
    private String remark;
    private String time;
    public String name;
    private String avator;
    private String is_normal;
    private String status;
    public String avatar;
    private String dkdt;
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
