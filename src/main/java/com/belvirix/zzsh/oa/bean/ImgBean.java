/*
 * Holds one image with its explanation, member id, pid and the stime and etime values; only img
 * has a setter, which ExplainBean's image list relies on when entries are built.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ImgBean implements Serializable {
    public String img;
    public String out_explain;
    public String member_id;
    public String pid;
    /**
     * Times are strings; nothing here compares stime with etime.
     */
    public String stime;
    public String etime;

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
