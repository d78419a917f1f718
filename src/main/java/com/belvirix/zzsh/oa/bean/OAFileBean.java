package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAFileBean implements Serializable {
    public String file;
    public boolean checked;
}
