/*
 * Holder for one received resume. It combines the send record (ids, job, status, timestamps), a
 * nested ResumeDetailBean with the resume content and a list of ProcessListBean steps. It has no
 * logic, and its getters return the stored references, so changes made through them alter this
 * bean.
 */
package com.belvirix.zzsh.oa.hr.bean;

import java.util.ArrayList;

/**
 * A resume a company received: the send record, its status, the resume itself and the process steps.
 */
public class ReciverResumeDetailBean {
    private String id;
    private String member_id;
    private String job_id;
    private String job_name;
    private String send_status;
    /**
     * An int flag that defaults to 0; this class reads and writes it without interpreting its
     * values.
     */
    private int is_edit;
    private String add_time;
    /**
     * Has no setter and no initializer, so it stays null unless assigned directly; callers of
     * getResume_info must handle null.
     */
    private ResumeDetailBean resume_info;
    /**
     * Starts empty and has no setter, so through this class's own code it stays a non-null list
     * that callers can change in place.
     */
    private ArrayList<ProcessListBean> process_list = new ArrayList<>();

    public ReciverResumeDetailBean() {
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

    public int getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public ResumeDetailBean getResume_info() {
        return resume_info;
    }

    public ArrayList<ProcessListBean> getProcess_list() {
        return process_list;
    }

    /**
     * One step of the process: its own send status and status name, free text, a time and an
     * address, the member name and the time the entry was added.
     */
    public static class ProcessListBean {
        private String id;
        private String send_status;
        private String status_name;
        private String content;
        /**
         * time and add_time are both plain strings; nothing here parses or compares them, so their
         * formats are whatever the filler supplies.
         */
        private String time;
        private String address;
        private String member_name;
        private String add_time;

        public ProcessListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSend_status() {
            return send_status;
        }

        public void setSend_status(String send_status) {
            this.send_status = send_status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

    }

}
