package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OATaskRelationBean implements Serializable {
    public int typeId;
    public String remark;
    public String model_name;
    public String num;
    public String type;
    public boolean edit;
    public String other;
}
