/*
 * Serializable page of task rows, where data holds a list of MemberDataBean rows. Each row carries
 * a task's id, status, level, type, people and end time.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OATaskMemberTypeBean implements Serializable {

    public static class MemberDataBean implements Serializable {
        public String id;
        /**
         * is_new, task_level and task_type are ints, so absent values read as 0, while the string
         * fields read as null.
         */
        public int is_new;
        public String status;
        public int task_level;
        public int task_type;
        public String task_member_get_names;
        public String department_title;
        public String partin_members;
        public String title;
        public String member_name;
        public String checker;
        public String end_time;

        public String getId() {
            return id;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
    /**
     * count is stored separately and is not derived from the size of data. An unset value reads as
     * 0.
     */
    public int count;

    public int getCount() {
        return count;
    }
    public List<MemberDataBean> data;

    public List<MemberDataBean> getData() {
        return data;
    }
}
