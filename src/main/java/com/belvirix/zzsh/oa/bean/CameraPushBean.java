/*
 * Serializable holder of nine public fields with getters or setters for only some of them.
 * setType(int) writes the int field type, not the String field named setType, which has no
 * accessor; msgcontent has a setter but no getter.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class CameraPushBean implements Serializable {
    public String control_type;
    public int companytype;
    public String setType;
    public int type;
    public String id;
    public String company_id;
    public String member_id;
    public String source_id;
    public String msgcontent;

    public String getControl_type() {
        return control_type;
    }

    public int getCompanytype() {
        return companytype;
    }

    public void setCompanytype(int companytype) {
        this.companytype = companytype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }
}
