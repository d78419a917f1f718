/*
 * Plain data holder for a list of received resumes: two counters and a list of ListBean rows, each
 * a flat set of text fields plus one int flag. It has no logic beyond getters and setters, so
 * whatever fills it decides every value, and the getters return the stored references rather than
 * copies.
 */
package com.belvirix.zzsh.oa.hr.bean;

import java.util.ArrayList;

/**
 * One page of received resumes with the count of unread ones.
 */
public class OAHRResumeListBean {
    /**
     * Kept apart from list.size(); nothing here ties the two together, so count can differ from
     * the number of rows held.
     */
    private int count;
    private int unread;
    /**
     * Starts as an empty list so a new bean can be iterated without a null check; setList can
     * still store null, after which getList returns null.
     */
    private ArrayList<ListBean> list = new ArrayList<>();

    public OAHRResumeListBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this bean.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the list: the ids, display text and send status of a single resume, all kept as
     * strings except is_new.
     */
    public static class ListBean {
        private String id;
        private String member_id;
        private String avatar;
        private String name;
        private String gender;
        private String year_work;
        private String current_education;
        private String salary_name;
        private String job_id;
        private String job_name;
        private String send_status;
        /**
         * An int rather than a boolean or string; before any assignment it is 0.
         */
        private int is_new;
        private String add_time;

        public ListBean() {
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getYear_work() {
            return year_work;
        }

        public void setYear_work(String year_work) {
            this.year_work = year_work;
        }

        public String getCurrent_education() {
            return current_education;
        }

        public void setCurrent_education(String current_education) {
            this.current_education = current_education;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public void setSalary_name(String salary_name) {
            this.salary_name = salary_name;
        }

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getSend_status() {
            return send_status;
        }

        public void setSend_status(String send_status) {
            this.send_status = send_status;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

    }

}
