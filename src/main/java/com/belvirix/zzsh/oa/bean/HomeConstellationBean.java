package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeConstellationBean implements Serializable {
    public int id;

    public int getId() {
        return id;
    }
}
