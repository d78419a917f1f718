package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ImgBean implements Serializable {
    public String img;
    private String out_explain;
    private String member_id;
    private String pid;
    private String stime;
    private String etime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOut_explain() {
        return out_explain;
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
}
