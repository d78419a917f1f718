/*
 * Holds one entry's member, reply and content data in eight public fields, each with a getter and
 * none with a setter, so values are filled through the fields directly or by serialization.
 * reply_member_id is an int while member_id is a String, so comparing the two needs a conversion.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class ApproveTrackListBean implements Serializable {
    public String member_id;
    public String id;
    public String member_name;
    public String avatar;
    public String content;
    public String time;
    public int reply_member_id;
    public String reply_member_name;

    public String getMember_id() {
        return member_id;
    }

    public String getId() {
        return id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getReply_member_id() {
        return reply_member_id;
    }

    public String getReply_member_name() {
        return reply_member_name;
    }
}
