/*
 * Describes one member's salary record together with a smaller settings object. Java field names
 * equal the snake_case keys, so a name-based JSON mapper matches them without annotations. Every
 * class here implements Serializable, so a record can travel whole through Java serialization.
 * ChangeInfo, WithholdList and Withhold are separate holders built from ChangeBean title/content
 * pairs and string amounts.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class SalaryMemberBean implements Serializable {

    public String id;
    public String company_id;
    public String member_id;
    public String department;
    public String job_id;
    public String job_salary;
    public String work_day;
    public String actual_day;
    public String work_time;
    public String actual_time;
    public String year;
    public String mouth;
    public String base_salary;
    public String full_work_salary;
    public String achieve_salary;
    public String withhold_salary;
    public String secrecy_salary;
    public String other_salary;
    public String total_salary;
    public String is_sure;
    public String income_tax;
    public String time;
    /**
     * A different class from SalaryManageNewBean.SetInfoBean and has fewer fields; it has to stay
     * Serializable, because a non-serializable value here would make serializing the outer record
     * throw NotSerializableException.
     */
    public SetInfoBean set_info;
    public String is_full_work;
    /**
     * change_info and withhold_info are plain strings here, not ChangeInfo or Withhold objects, so
     * converting between them is up to the caller.
     */
    public String change_info;
    public String withhold_mark;
    public String withhold_info;

    public static class SetInfoBean implements Serializable{

        public String id;
        public String company_id;
        public String late_status;
        public String late_num;
        public String late_minute;
        public String leave_early;
        public String absenteeism_num;
        public String grant_time;
        public String time;
        public String not_city_insurance;
        public String not_city_members;
        public String this_city_members;
        public String this_city_insurance;
        public String city;
        public String late;
    }


    /**
     * Each list holds ChangeBean pairs for one category; the lists have no initializer, so a
     * category missing from the source stays null.
     */
    public static class ChangeInfo implements Serializable {

        public List<ChangeBean> late_salary;  //迟到
        public List<ChangeBean> leave_salary;  //早退
        public List<ChangeBean> absenteeism_salary;  //旷工
        public List<ChangeBean> achieve_withhold;  //绩效
        public List<ChangeBean> askforleave_salary;  //请假

    }

    public static class ChangeBean implements Serializable {
        public String title;
        public String content;
    }


    /**
     * type is an int with no named constants here, so its meaning is set by whoever fills the
     * object.
     */
    public static class WithholdList implements Serializable {
        public List<ChangeBean> changeList;
        public int type;
        public String content;
        public String withhold;
        public String text;
    }

    /**
     * Amounts pair with descriptions per category, for example late_salary with late_description,
     * except that achieve_withhold pairs with achieve_score and the two insurance fields have no
     * description.
     */
    public static class Withhold implements Serializable {
        public String this_city_insurance;
        public String not_city_insurance;
        public String late_salary;
        public String late_description;
        public String leave_salary;
        public String leave_description;
        public String absenteeism_salary;
        public String absenteeism_description;
        public String achieve_withhold;
        public String achieve_score;
        public String askforleave_salary;
        public String askforleave_description;


    }


}
