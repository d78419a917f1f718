package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OACrmParentManagerBean implements Serializable {
    public String title;
    public String sumAmount;
    List<MemberBusinessInfo> memberlist;
}
