package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

/**
 * One choice of a filter pop-up (level, state, type, member or date): its id, its text, whether
 * it is checked, and which pop-up it belongs to.
 */
public class ArchivesLevelSelectBean implements Serializable {
    public String id;
    public String text;
    public boolean check;
    public int type;

    public ArchivesLevelSelectBean() {
    }

    public ArchivesLevelSelectBean(String text) {
        this.text = text;
    }

    public ArchivesLevelSelectBean(String id, String text, boolean check, int type) {
        this.id = id;
        this.text = text;
        this.check = check;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }
}
