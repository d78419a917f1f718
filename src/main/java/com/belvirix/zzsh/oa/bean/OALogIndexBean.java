package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OALogIndexBean implements Serializable {
    public String member_id;
    public String member_name;
}
