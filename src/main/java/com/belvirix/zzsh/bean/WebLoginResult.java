/*
 * Gson fills three private fields from the qrtype, qrtime and sid keys and sets them by
 * reflection, so parsing does not use the setters; other code reads and changes the values only
 * through the getters and setters.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

public class WebLoginResult {
    @SerializedName("qrtype")
    private String qrtype;
    @SerializedName("qrtime")
    private int qrtime;
    @SerializedName("sid")
    private String sid;

    public int getQrtime() {
        return this.qrtime;
    }

    public void setQrtime(int qrtime) {
        this.qrtime = qrtime;
    }

    public String getQrtype() {
        return this.qrtype;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
