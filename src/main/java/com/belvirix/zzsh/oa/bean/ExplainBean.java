/*
 * Collects an explanation entry made of an image list, a time, a second newTime value, remarks and
 * one LocationBean, set mostly through setters and read from the public fields.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ExplainBean implements Serializable {
    public List<ImgBean> img;
    public String time;
    /**
     * Independent of time; setTime does not change newTime and only newTime has a getter.
     */
    public String newTime;
    public String remarks;
    public LocationBean location;

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }
}
