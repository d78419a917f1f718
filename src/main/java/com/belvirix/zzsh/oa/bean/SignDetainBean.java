package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class SignDetainBean implements Serializable {
    private String distance;

    public String getDistance() {
        return distance;
    }
    public String address;

    public String getAddress() {
        return address;
    }
}
