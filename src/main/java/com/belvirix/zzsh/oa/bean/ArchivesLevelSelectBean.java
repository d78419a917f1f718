package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ArchivesLevelSelectBean implements Serializable {
    public String status;
    public String taskLevel;
    public String taskType;
    public String taskMemberGetNames;
    public String departmentTitle;
    public String partinMembers;
    public String title;
    public String creator;
    public String checker;
    public String member_id;
    public String name;
    public List<String> taskList;
    public String goingTask;
    public String isDone;
    private int type;
    public boolean check;
    public String id;

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
