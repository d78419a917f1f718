/*
 * Holds one archive entry with its text, author and time, plus its comments as a list.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAArchiveDetailBean implements Serializable {
    public String id;
    public String title;
    public String content;
    public String member_name;
    public String time;
    /**
     * Null until assigned; this class does not create it.
     */
    public List<CommentBean> comment_list;

    public static class CommentBean implements Serializable {
        public String id;
        public String member_id;
        public String member_name;
        /**
         * Name of the member being replied to, as a plain string that may be null.
         */
        public String reply_name;
        public String content;
        public String time;
    }
}
