/*
 * Serializable performance-management detail that combines scoring settings, a list of exempt
 * members, a notice switch, and text fields for title, company, author, time and content. The
 * score fields are strings, so any comparison or sum must parse them first. Getter and setter
 * pairs exist only for notice_switch and the fields from title to myallgroup; the score fields and
 * the exempt list are read directly.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformManageDetailBean implements Serializable {
    /**
     * full_marks, base_score and the five graded scores have no accessors and hold text, not
     * numbers.
     */
    public String full_marks;
    public String base_score;
    public String s_score;
    public String a_score;
    public String b_score;
    public String c_score;
    public String d_score;
    /**
     * exempt_member_info holds ExemptMemberInfoBean rows of id, name and avatar and stays null
     * when absent.
     */
    public List<ExemptMemberInfoBean> exempt_member_info;
    /**
     * notice_switch is an int, so an absent value reads as 0.
     */
    public int notice_switch;
    public String title;
    public String company_name;
    public String author;
    public String time;
    public String content;
    public String id;
    public String member_id;
    public String member_name;
    /**
     * myallgroup is one String here, and is read and written through its getter and setter.
     */
    public String myallgroup;

    public int getNotice_switch() {
        return notice_switch;
    }

    public void setNotice_switch(int notice_switch) {
        this.notice_switch = notice_switch;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMyallgroup() {
        return myallgroup;
    }

    public void setMyallgroup(String myallgroup) {
        this.myallgroup = myallgroup;
    }

    /**
     * Each exempt row has only public fields and no accessors.
     */
    public static class ExemptMemberInfoBean implements Serializable {
        public String member_id;
        public String name;
        public String avatar;
    }

}
