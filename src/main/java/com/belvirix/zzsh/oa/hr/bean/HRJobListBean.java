/*
 * Carries one posted job, used both for a list row and for the detail screen: ids paired with
 * display names for position, education, experience, salary and city, plus company, contact and
 * text fields and three ints. It is Parcelable, so the Parcel constructor and writeToParcel must
 * read and write the same 23 strings followed by the same three ints in one fixed order, and
 * CREATOR hands that constructor to the platform.
 */
package com.belvirix.zzsh.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A job a company posts (list row and detail).
 */
public class HRJobListBean implements Parcelable {
    private String id;
    private String company_id;
    private String company_name;
    private String company_logo;
    private String member_id;
    private String job_name;
    private String position_id;
    private String position_name;
    /**
     * Kept as a string; the detail screen shows it as 招N人 only when it is not empty.
     */
    private String recruit_num;
    private String education_id;
    private String education_name;
    private String experience_id;
    private String experience_name;
    private String salary_id;
    private String salary_name;
    private String province_name;
    private String city_id;
    private String city_name;
    private String address;
    private String description;
    private String contact;
    private String phone;
    private String add_time;
    private int status;
    private int resume_num;
    /**
     * 1 means the signed-in member already sent a resume to this job; OAJobOfferDetailActivity
     * disables its send button for that value.
     */
    private int is_send;

    /**
     * Leaves every string null and every int 0 until the setters fill them.
     */
    public HRJobListBean() {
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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    /**
     * Like getExperience_name and getIs_send, this getter has no matching setter, so within this
     * class only the Parcel constructor assigns the field.
     */
    public String getRecruit_num() {
        return recruit_num;
    }

    public String getEducation_id() {
        return education_id;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getExperience_name() {
        return experience_name;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResume_num() {
        return resume_num;
    }

    public void setResume_num(int resume_num) {
        this.resume_num = resume_num;
    }

    public int getIs_send() {
        return is_send;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: the 23 strings from id to
     * add_time, then status, resume_num and is_send. A Parcel keeps no field names, so adding,
     * removing or reordering a field in one method but not the other shifts every later value into
     * the wrong field.
     */
    protected HRJobListBean(Parcel in) {
        id = in.readString();
        company_id = in.readString();
        company_name = in.readString();
        company_logo = in.readString();
        member_id = in.readString();
        job_name = in.readString();
        position_id = in.readString();
        position_name = in.readString();
        recruit_num = in.readString();
        education_id = in.readString();
        education_name = in.readString();
        experience_id = in.readString();
        experience_name = in.readString();
        salary_id = in.readString();
        salary_name = in.readString();
        province_name = in.readString();
        city_id = in.readString();
        city_name = in.readString();
        address = in.readString();
        description = in.readString();
        contact = in.readString();
        phone = in.readString();
        add_time = in.readString();
        status = in.readInt();
        resume_num = in.readInt();
        is_send = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(company_id);
        dest.writeString(company_name);
        dest.writeString(company_logo);
        dest.writeString(member_id);
        dest.writeString(job_name);
        dest.writeString(position_id);
        dest.writeString(position_name);
        dest.writeString(recruit_num);
        dest.writeString(education_id);
        dest.writeString(education_name);
        dest.writeString(experience_id);
        dest.writeString(experience_name);
        dest.writeString(salary_id);
        dest.writeString(salary_name);
        dest.writeString(province_name);
        dest.writeString(city_id);
        dest.writeString(city_name);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(contact);
        dest.writeString(phone);
        dest.writeString(add_time);
        dest.writeInt(status);
        dest.writeInt(resume_num);
        dest.writeInt(is_send);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by name to rebuild beans from a Parcel; newArray only
     * sizes an array of nulls for typed array reads.
     */
    public static final Creator<HRJobListBean> CREATOR = new Creator<HRJobListBean>() {
        @Override
        public HRJobListBean createFromParcel(Parcel in) {
            return new HRJobListBean(in);
        }

        @Override
        public HRJobListBean[] newArray(int size) {
            return new HRJobListBean[size];
        }
    };
}
