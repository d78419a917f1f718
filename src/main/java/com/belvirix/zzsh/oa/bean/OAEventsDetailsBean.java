/*
 * Serializable holder of event detail fields: poster, status, title, author, content, time, views,
 * pictures, OAAnnexBean files, comment count, URL and name. Only myallgroup has an accessor, and
 * it returns the stored list itself.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAEventsDetailsBean implements Serializable {
    public String id;
    public String member_id;
    public String member_name;
    public String status;
    public String title;
    public String author;
    public String content;
    public String time;
    public String views;
    public List<String> pic;
    public List<OAAnnexBean> file;
    public String comment_count;
    public String url;
    public String name;
    public List<String> myallgroup;

    public List<String> getMyallgroup() {
        return myallgroup;
    }
}
