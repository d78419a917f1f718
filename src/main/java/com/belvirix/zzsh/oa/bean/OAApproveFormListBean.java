/*
 * Serves only as the container for Data, one person entry in a form list.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAApproveFormListBean implements Serializable {

    /**
     * Has setters for member_id, avatar and name but not for id, which is only assigned through
     * the public field.
     */
    public static class Data implements Serializable {
        public String member_id;
        public String avatar;
        public String name;
        public String id;

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
