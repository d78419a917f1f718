package com.belvirix.zzsh.oa.hr.bean;



/**
 * One choice of a recruitment filter (position type, education, salary or experience). isSelect and type are set by the filter screens.
 */
public class HRRecruitmentTypeBean {
    public String id;
    public String name;
    public boolean isSelect;
    public int type;

    public HRRecruitmentTypeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }

}
