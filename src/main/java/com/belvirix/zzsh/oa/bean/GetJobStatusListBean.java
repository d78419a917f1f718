/*
 * Holds the counts of members in and out of the job as strings plus a list of per-member entries.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetJobStatusListBean implements Serializable {
    /**
     * Counts are text and are not derived from list, so they can differ from its size.
     */
    public String in_job_num;
    public String leave_job_num;

    public String getIn_job_num() {
        return in_job_num;
    }

    public String getLeave_job_num() {
        return leave_job_num;
    }

    /**
     * One member's entry with id, name, status and avatar, all strings with getters only.
     */
    public static class ListBean implements Serializable {
        public String member_id;
        public String name;
        public String status;
        public String avatar;

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }
    }
    /**
     * Null until assigned; getList returns the list itself.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }
}
