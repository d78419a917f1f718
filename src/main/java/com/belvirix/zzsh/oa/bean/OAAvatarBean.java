/*
 * Serializable holder of public fields for a member, a name and URL, and a task's progress, type,
 * level, roles, times and attachments. Most fields are Strings, with some ints and two string
 * lists. Only levels has an accessor, so every other field is read directly.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAAvatarBean implements Serializable {
    public String id;
    public String member_id;
    public String name;
    public String url;
    public String member_name;
    public String value;
    public String levels;
    public String relevance_data;
    public String task_progress;
    /**
     * progress_is_new and the task_type through task_child_type fields are ints, while
     * task_progress and task_progress_num are Strings that callers must parse to use as numbers.
     */
    public int progress_is_new;
    public String task_progress_num;
    public String title;
    public int task_type;
    public int is_infinite;
    public int task_level;
    public int task_child_type;
    public String task_achievements;
    public String task_integral;
    public String status;
    public String task_complete;
    public String role;
    public String end_time;
    public List<String> noticer;
    public String creator;
    public String charger;
    public String checker;
    public String department_title;
    public List<String> partin;
    public String charger_id;
    public String content;
    public String start_time;
    public String task_time;
    public String task_close_time;
    public String current_time;
    public String pic;
    public String attach;
    public String voice;
    public String comment_count;
    public String converresult;

    public String getLevels() {
        return levels;
    }
}
