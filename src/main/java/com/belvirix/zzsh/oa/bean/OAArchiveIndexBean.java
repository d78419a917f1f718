package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAArchiveIndexBean implements Serializable {
    private int department_leader;
    private String archive_count;
    private List<ChangeLogBean> change_log;

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getArchive_count() {
        return archive_count;
    }

    public List<ChangeLogBean> getChange_log() {
        return change_log;
    }

    public static class ChangeLogBean implements Serializable {
        private String avatar;
        private String member_name;
        private String time;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
