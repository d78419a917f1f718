package com.belvirix.zzsh.oa.widget.tree;

import java.io.Serializable;
import java.util.List;

public class DepartmentListBean implements Serializable {
    public String id;
    public String charger;
    public String charger_id;
    public String parent_id;
    public String parent_name;
    public String title;
    public String name;
    public String phone;
    public String sub;
    public String members;
    public String member_count;
    public String count;
}
