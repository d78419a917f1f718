/*
 * Holds one message record as six public string fields with matching getters and no setters, so
 * values are assigned to the fields directly and read back unchanged.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class CrmRedMessageBean implements Serializable {
    public String time;
    public String title;
    public String type;
    public String author;
    public String business_name;
    public String body;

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
