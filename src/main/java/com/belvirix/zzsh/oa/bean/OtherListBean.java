/*
 * Serializable group of MemberDepartmentTaskBean rows for one member, with the department name
 * kept as text.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OtherListBean implements Serializable {
    public String member_id;
    public List<MemberDepartmentTaskBean> data;
    public String deparmentName;
}
