/*
 * Serializable task-and-member entry with a check flag that a list can toggle through isCheck and
 * setCheck.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OATaskUploaderBean implements Serializable {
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
    /**
     * check is the only field with a setter; every other field is written directly.
     */
    public boolean check;
    public String type;
    public String id;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * type is one of the few fields with a getter; the rest are read as public fields.
     */
    public String getType() {
        return type;
    }
}
