/*
 * Holds one approval list row as six public strings, with no methods.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAApproveListBean implements Serializable {
    public String id;
    public String avatar;
    public String member_name;
    public String title;
    public String time;
    public String status;
}
