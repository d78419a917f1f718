/*
 * Describes one department's salary group and its member salary rows, with each field mapped from
 * a JSON key through Gson's SerializedName. The nested member row is both Serializable and
 * Parcelable. Its Parcel constructor and writeToParcel must move the same fields in the same
 * order, with the previous-period salary object carried last through Java serialization inside the
 * parcel. The outer class implements neither interface.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalaryManageBean {
    //成员
    public static class MembersBean implements Serializable, Parcelable {
        /**
         * Every field, money amounts and flags included, is held as a String exactly as parsed;
         * nothing is converted or checked here.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("job_id")
        public String jobId;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("department")
        public String department;
        @SerializedName("full_work_salary")
        public String fullWorkSalary;

        //职务全勤人数
        @SerializedName("is_full_work")
        public String isFullWork;

        @SerializedName("total_salary")
        public String totalSalary;
        @SerializedName("base_salary")
        public String baseSalary;
        @SerializedName("job_salary")
        public String jobSalary;
        @SerializedName("achieve_salary")
        public String achieveSalary;
        @SerializedName("secrecy_salary")
        public String secrecySalary;
        @SerializedName("other_salary")
        public String otherSalary;
        @SerializedName("withhold_salary")
        public String withholdSalary;
        @SerializedName("income_tax")
        public String incomeTax;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("year")
        public String year;
        /**
         * The annotation must match the JSON key mouth exactly as spelled; the Java field name
         * itself can differ.
         */
        @SerializedName("mouth")
        public String mouth;
        @SerializedName("day")
        public String day;
        @SerializedName("withhold_info")
        public String withholdInfo;
        @SerializedName("withhold_mark")
        public String withholdMark;
        @SerializedName("time")
        public String time;
        @SerializedName("change_info")
        public String changeInfo;
        @SerializedName("work_time")
        public String workTime;
        @SerializedName("work_day")
        public String workDay;
        @SerializedName("actual_time")
        public String actualTime;
        @SerializedName("actual_day")
        public String actualDay;
        @SerializedName("is_sure")
        public String isSure;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        //上期工资
        @SerializedName("before_salary")
        public MembersSonBean beforeSalary = new MembersSonBean();

        /**
         * No-arg constructor, used by Gson and for direct creation; beforeSalary then starts as an
         * empty MembersSonBean instead of null.
         */
        public MembersBean() {
        }


        /**
         * Reads 31 strings, from id to avatar, in the exact order writeToParcel writes them, then
         * the previous-period salary. A field added to only one of the two methods shifts every
         * later value.
         */
        protected MembersBean(Parcel in) {
            id = in.readString();
            companyId = in.readString();
            jobId = in.readString();
            memberId = in.readString();
            department = in.readString();
            fullWorkSalary = in.readString();
            isFullWork = in.readString();
            totalSalary = in.readString();
            baseSalary = in.readString();
            jobSalary = in.readString();
            achieveSalary = in.readString();
            secrecySalary = in.readString();
            otherSalary = in.readString();
            withholdSalary = in.readString();
            incomeTax = in.readString();
            dateid = in.readString();
            year = in.readString();
            mouth = in.readString();
            day = in.readString();
            withholdInfo = in.readString();
            withholdMark = in.readString();
            time = in.readString();
            changeInfo = in.readString();
            workTime = in.readString();
            workDay = in.readString();
            actualTime = in.readString();
            actualDay = in.readString();
            isSure = in.readString();
            nickname = in.readString();
            name = in.readString();
            avatar = in.readString();
            // Replaces the default MembersSonBean with whatever was written, so a null
            // beforeSalary on the sending side arrives here as null.
            beforeSalary = (MembersSonBean) in.readSerializable();
        }

        /**
         * Rebuilds rows from a parcel through the protected constructor; newArray sizes arrays for
         * typed lists of rows.
         */
        public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
            @Override
            public MembersBean createFromParcel(Parcel in) {
                return new MembersBean(in);
            }

            @Override
            public MembersBean[] newArray(int size) {
                return new MembersBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order below is the parcel layout that the protected constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(companyId);
            dest.writeString(jobId);
            dest.writeString(memberId);
            dest.writeString(department);
            dest.writeString(fullWorkSalary);
            dest.writeString(isFullWork);
            dest.writeString(totalSalary);
            dest.writeString(baseSalary);
            dest.writeString(jobSalary);
            dest.writeString(achieveSalary);
            dest.writeString(secrecySalary);
            dest.writeString(otherSalary);
            dest.writeString(withholdSalary);
            dest.writeString(incomeTax);
            dest.writeString(dateid);
            dest.writeString(year);
            dest.writeString(mouth);
            dest.writeString(day);
            dest.writeString(withholdInfo);
            dest.writeString(withholdMark);
            dest.writeString(time);
            dest.writeString(changeInfo);
            dest.writeString(workTime);
            dest.writeString(workDay);
            dest.writeString(actualTime);
            dest.writeString(actualDay);
            dest.writeString(isSure);
            dest.writeString(nickname);
            dest.writeString(name);
            dest.writeString(avatar);
            // writeSerializable stores the object with Java serialization inside the parcel, so
            // MembersSonBean needs to be Serializable, not Parcelable.
            dest.writeSerializable(beforeSalary);
        }
    }
    //部门
    @SerializedName("department_id")
    public String departmentId;
    @SerializedName("department")
    public String department;
    @SerializedName("job_id")
    public String jobId;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("department_name")
    public String departmentName;
    //部门合计工资
    @SerializedName("department_salary")
    public String departmentSalary;
    /**
     * Starts as an empty list. Gson replaces it when the key is present and sets it to null when
     * the JSON value is null, so only a missing key keeps the empty default.
     */
    @SerializedName("members")
    public List<MembersBean> members = new ArrayList<>();
    /**
     * Has no annotation, so Gson matches it by the field name arrow; it stays false when that key
     * is missing.
     */
    public boolean arrow;
}
