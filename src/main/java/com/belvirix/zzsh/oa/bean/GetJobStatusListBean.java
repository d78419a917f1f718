package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetJobStatusListBean implements Serializable {
    private String in_job_num;
    private String leave_job_num;

    public String getIn_job_num() {
        return in_job_num;
    }

    public String getLeave_job_num() {
        return leave_job_num;
    }

    public static class ListBean implements Serializable {
        private String member_id;
        private String name;
        private String status;
        private String avatar;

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
    ArrayList<String> list;

    public List<ListBean> getList() {
        return list;
    }
}
