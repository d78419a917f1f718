/*
 * Models a detailed performance reply as plain public fields that are filled and read by name. The
 * nested types feed into one another. CompleteListBean repeats most of the outer fields and holds
 * lists of itself. JobAchieveInfoBean pairs a set score group with a completed one, and
 * SalaryJobSetBean holds the complete_s to complete_d strings. Every type implements Serializable,
 * so each nested type reachable from a serialized instance must stay Serializable as well.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceDetailBean implements Serializable {
    public List<String> data;
    public List<CompleteListBean> complete_list;
    public String title;
    public int task_level;
    public String job_achieve_status;
    public SalaryJobSetBean salary_job_set;
    public MouthSetBean mouth_set;
    public String mouth_total;
    public String company_ranking;
    public String department_ranking;
    public JobAchieveInfoBean job_achieve_info;
    public List<CompleteListBean> job_complete_list;
    /**
     * These per-letter counts are ints, while the matching lettered fields in mouth_set are
     * strings, so relating the two needs a numeric parse first.
     */
    public int s_count;
    public int a_count;
    public int b_count;
    public int c_count;
    public int d_count;
    public String id;
    public String flag;
    public String email;
    public String description;
    public String message_count;
    public String fans_num;
    public String is_open_wallet;
    public String is_open_resumejob;
    public String qrcode;
    public String company_info;
    public String name;
    public String levels;
    public int department_leader;
    public String department_id;
    public String logo;
    public String store_name;
    public String combo_info;
    public int alreadyGetNum;
    public List<String> taskList;
    public String canGetNum;

    /**
     * Only levels, department_leader and department_id have getters; every other field is read
     * directly.
     */
    public String getLevels() {
        return levels;
    }

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getDepartment_id() {
        return department_id;
    }

    /**
     * This type is recursive: complete_list and job_complete_list hold more CompleteListBean
     * values, so nesting of any depth can be held. Here mouth_set is a plain String, unlike the
     * outer MouthSetBean object, so the two shapes cannot be swapped for each other.
     */
    public static class CompleteListBean implements Serializable {
        public String id;
        public String title;
        public int task_level;
        public String job_achieve_status;
        public SalaryJobSetBean salary_job_set;
        public String mouth_set;
        public String mouth_total;
        public String company_ranking;
        public String department_ranking;
        public JobAchieveInfoBean job_achieve_info;
        public List<CompleteListBean> job_complete_list;
        public List<CompleteListBean> complete_list;
        public int s_count;
        public int a_count;
        public int b_count;
        public int c_count;
        public int d_count;
    }

    public static class JobAchieveInfoBean implements Serializable {
        public OtherAchieveBean other_achieve;

        /** The scores set for the position and the scores reached. */
        public static class OtherAchieveBean implements Serializable {
            public SetValueBean set_value;
            public CompleteValueBean complete_value;

            /**
             * SetValueBean and CompleteValueBean share the same three int fields, so set and
             * completed scores line up field by field. A field that is never assigned stays 0.
             */
            public static class SetValueBean implements Serializable {
                public int base_score;
                public int job_score;
                public int other_score;
            }

            public static class CompleteValueBean implements Serializable {
                public int base_score;
                public int job_score;
                public int other_score;
            }
        }
    }

    /**
     * Unlike the MouthSetBean types in the other performance beans, this one also carries an id.
     */
    public static class MouthSetBean implements Serializable {
        public String full_marks;
        public String base_score;
        public String s_score;
        public String a_score;
        public String b_score;
        public String c_score;
        public String d_score;
        public String id;
    
    
    
    }

    public static class SalaryJobSetBean implements Serializable {
        public String complete_s;
        public String complete_a;
        public String complete_b;
        public String complete_c;
        public String complete_d;
    }
}
