package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OASignInMapBean implements Serializable {
    public String time;
    public String address;
    public String coordinate;
    public String bitmap;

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
