/*
 * Serializable holder whose public fields cover a poster (member_id, member_name), content and
 * record text, pictures and attachments, article-like fields (title, author, views, file) and task
 * fields (progress, level, roles, times). Getters and setters exist only for member_id, id,
 * member_name, content, title, time, author, myallgroup, notice_switch and company_name, plus a
 * getter for levels; all other fields are used directly. OALogDetailListBean nests a list of these
 * beans in comment_list.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OACommentListBean implements Serializable {
    public String member_id;
    public String id;
    public String member_name;
    public String content;
    public String record_content;
    public String status;
    public String member_status;
    public String comment_count;
    public String title;
    public String time;
    public String members;
    /**
     * pic, record_pic and record_attach are lists while attach is a single String, so the two sets
     * of attachments need different handling.
     */
    public List<String> pic;
    public String attach;
    public List<String> record_pic;
    public List<String> record_attach;
    public String url;
    public String name;
    public String author;
    public String views;
    /**
     * file holds OAAnnexBean entries, so Java serialization of this bean also needs OAAnnexBean to
     * be serializable.
     */
    public List<OAAnnexBean> file;
    public List<String> myallgroup;
    public String value;
    public String levels;
    public String relevance_data;
    /**
     * task_progress and task_progress_num are Strings, while progress_is_new and the task type and
     * level fields are ints.
     */
    public String task_progress;
    public int progress_is_new;
    public String task_progress_num;
    public int task_type;
    public int is_infinite;
    public int task_level;
    public int task_child_type;
    public String task_achievements;
    public String task_integral;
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
    public String start_time;
    public String task_time;
    public String task_close_time;
    public String current_time;
    public String voice;
    public String converresult;
    public int notice_switch;
    public String company_name;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * setMyallgroup stores the given list reference and getMyallgroup returns it, so the caller
     * and the bean share one list.
     */
    public List<String> getMyallgroup() {
        return myallgroup;
    }

    public void setMyallgroup(List<String> myallgroup) {
        this.myallgroup = myallgroup;
    }

    public String getLevels() {
        return levels;
    }

    public int getNotice_switch() {
        return notice_switch;
    }

    public void setNotice_switch(int notice_switch) {
        this.notice_switch = notice_switch;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

}
