package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAModelNewMessageBean implements Serializable {
    private String id;
    private String body;
    private String member_ids;
    private String member_name;
    public int type;
    private String title;
    private String time;
    private String status;
    private String approve_type;
    private String message_time;
    private String tab_title;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getMember_ids() {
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
