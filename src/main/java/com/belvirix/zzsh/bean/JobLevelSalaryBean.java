/*
 * Holds a salary label and the members under it, and implements Parcelable. The member list is
 * written with writeTypedList and read back with createTypedArrayList using
 * JobLevelMemberBean.CREATOR, so each member is flattened in place without its class name.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 职级薪资
 */
public class JobLevelSalaryBean implements Parcelable {
    public String jobLevelSalary;
    public List<JobLevelMemberBean> jobMembersList = new ArrayList<>();
    /**
     * The field initialiser still runs, so a bean built this way starts with an empty member list
     * ready for adds.
     */
    public JobLevelSalaryBean(String jobLevelSalary) {
        this.jobLevelSalary = jobLevelSalary;
    }

    public JobLevelSalaryBean() {
    }

    protected JobLevelSalaryBean(Parcel in) {
        jobLevelSalary = in.readString();
        jobMembersList = in.createTypedArrayList(JobLevelMemberBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobLevelSalary);
        dest.writeTypedList(jobMembersList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JobLevelSalaryBean> CREATOR = new Creator<JobLevelSalaryBean>() {
        @Override
        public JobLevelSalaryBean createFromParcel(Parcel in) {
            return new JobLevelSalaryBean(in);
        }
        @Override
        public JobLevelSalaryBean[] newArray(int size) {
            return new JobLevelSalaryBean[size];
        }
    };
}
