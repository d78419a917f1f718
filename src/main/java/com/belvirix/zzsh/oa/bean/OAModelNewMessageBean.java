/*
 * Plain Serializable record of one message entry, with public fields and read-only getters that
 * return them unchanged. There are no setters, so values arrive by direct field writes or by a
 * reflective deserializer.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAModelNewMessageBean implements Serializable {
    public int id;
    public String body;
    /**
     * member_ids holds one int, so an unset value reads as 0 rather than null.
     */
    public int member_ids;
    public String member_name;
    public int type;
    public String title;
    /**
     * time and message_time are separate strings and are never parsed here.
     */
    public String time;
    public String status;
    public String approve_type;
    public String message_time;
    public String tab_title;

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public int getMember_ids() {
        return member_ids;
    }

    public String getMember_name() {
        return member_name;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getApprove_type() {
        return approve_type;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getTab_title() {
        return tab_title;
    }
}
