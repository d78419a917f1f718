/*
 * Holds an archive index result: an int department_leader, the archive count kept as a String, and
 * a list of ChangeLogBean entries. Fields are public, and the getters return them unchanged.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAArchiveIndexBean implements Serializable {
    public int department_leader;
    public String archive_count;
    public List<ChangeLogBean> change_log;

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getArchive_count() {
        return archive_count;
    }

    public List<ChangeLogBean> getChange_log() {
        return change_log;
    }

    /**
     * One change-log entry of four Strings. It implements Serializable so the outer bean can be
     * serialized, which also needs the List holding these entries to be serializable.
     */
    public static class ChangeLogBean implements Serializable {
        public String avatar;
        public String member_name;
        public String time;
        public String content;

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
