/*
 * Serializable link entry pairing a type id with a model name, remark and number, plus type, edit
 * and other fields.
 */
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

    public OATaskRelationBean() {
    }

    /**
     * Sets only four fields. type, edit and other keep their defaults of null, false and null.
     */
    public OATaskRelationBean(int typeId, String model_name, String remark, String num) {
        this.typeId = typeId;
        this.model_name = model_name;
        this.remark = remark;
        this.num = num;
    }
}
