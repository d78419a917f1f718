/*
 * Serializable holder of a title, a total amount kept as a String, and a list of
 * MemberBusinessInfo entries.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;
import com.belvirix.zzsh.oa.newcrm.bean.MemberBusinessInfo;

public class OACrmParentManagerBean implements Serializable {
    public String title;
    public String sumAmount;
    public List<MemberBusinessInfo> memberlist;
}
