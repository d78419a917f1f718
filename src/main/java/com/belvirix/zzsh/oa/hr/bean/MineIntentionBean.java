/*
 * Holds one job intention of the signed-in member's resume: the wanted job, salary, industry,
 * province and city, each as an id with its display name. It is Parcelable, written and read as
 * eleven strings in one fixed order, so a list of intentions can be passed in an intent.
 */
package com.belvirix.zzsh.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One job intention of the signed-in member's resume.
 */
public class MineIntentionBean implements Parcelable {
    private String id;
    private String job_id;
    private String job_name;
    private String salary_id;
    private String salary_name;
    private String industry_id;
    private String industry_name;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;

    /**
     * All fields start null; the setters fill them one by one.
     */
    public MineIntentionBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * The salary, industry, province and city pairs each keep an id next to its display name, and
     * nothing here keeps the two in step.
     */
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

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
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

    /**
     * Reads the eleven strings in the order writeToParcel wrote them, id first and city_name last;
     * the Parcel stores no names, so both methods must change together or later fields get the
     * wrong values.
     */
    protected MineIntentionBean(Parcel in) {
        id = in.readString();
        job_id = in.readString();
        job_name = in.readString();
        salary_id = in.readString();
        salary_name = in.readString();
        industry_id = in.readString();
        industry_name = in.readString();
        province_id = in.readString();
        province_name = in.readString();
        city_id = in.readString();
        city_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(job_id);
        dest.writeString(job_name);
        dest.writeString(salary_id);
        dest.writeString(salary_name);
        dest.writeString(industry_id);
        dest.writeString(industry_name);
        dest.writeString(province_id);
        dest.writeString(province_name);
        dest.writeString(city_id);
        dest.writeString(city_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name when the platform rebuilds intentions from a Parcel, for example from a
     * parcelable list extra; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MineIntentionBean> CREATOR = new Creator<MineIntentionBean>() {
        @Override
        public MineIntentionBean createFromParcel(Parcel in) {
            return new MineIntentionBean(in);
        }

        @Override
        public MineIntentionBean[] newArray(int size) {
            return new MineIntentionBean[size];
        }
    };
}
