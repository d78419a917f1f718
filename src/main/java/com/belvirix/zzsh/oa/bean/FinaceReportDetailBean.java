/*
 * Serves only as the container for CommentListBean; the outer class declares no fields or methods
 * of its own.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class FinaceReportDetailBean implements Serializable {

    /**
     * One comment on a report: who wrote it, its content, whom it replies to, and the time in two
     * forms.
     */
    public static class CommentListBean implements Serializable {
        public String avatar;
        public String member_name;
        public String content;
        /**
         * Kept alongside time as a separate string; neither value is derived from the other here.
         */
        public String time_format;
        public String time;
        /**
         * Name of the member being replied to, a plain string that may be null.
         */
        public String reply_member_name;
        public String member_id;

        public String getAvatar() {
            return avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getContent() {
            return content;
        }

        public String getTime_format() {
            return time_format;
        }

        public String getTime() {
            return time;
        }

        public String getReply_member_name() {
            return reply_member_name;
        }

        public String getMember_id() {
            return member_id;
        }
    }
}
