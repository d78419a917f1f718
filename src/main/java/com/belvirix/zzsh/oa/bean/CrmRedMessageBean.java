package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class CrmRedMessageBean implements Serializable {
    private String time;
    private String title;
    private String type;
    private String author;
    private String business_name;
    private String body;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBody() {
        return body;
    }
}
