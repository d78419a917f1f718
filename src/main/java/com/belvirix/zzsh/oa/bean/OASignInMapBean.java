package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OASignInMapBean implements Serializable {
    private String time;
    private String address;
    private String coordinate;
    private String bitmap;

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getBitmap() {
        return bitmap;
    }
}
