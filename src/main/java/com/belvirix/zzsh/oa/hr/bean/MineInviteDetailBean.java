/*
 * Holds the detail of one invitation a job seeker received: the inviting company and job, the
 * invitation's status, message, time, place and contact, and whether it was accepted. Unlike the
 * job and intention beans it is not Parcelable, so it cannot be put into an intent extra as it is.
 */
package com.belvirix.zzsh.oa.hr.bean;



/**
 * The detail of one invitation a job seeker received.
 */
public class MineInviteDetailBean {
    /**
     * Every string field has a plain getter and setter; nothing here checks or converts the
     * values, so times and phone numbers are kept exactly as given.
     */
    private String id;
    private String company_id;
    private String company_name;
    private String company_logo;
    private String job_id;
    private String job_name;
    private String send_status;
    private String status_name;
    private String content;
    private String time;
    private String address;
    private String contact;
    private String phone;
    /**
     * An int with a getter but no setter, so within this class nothing assigns it and it stays at
     * its starting value of 0.
     */
    private int is_accept;
    private String add_time;

    /**
     * Leaves every string null and is_accept at 0 until the fields are filled.
     */
    public MineInviteDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

}
