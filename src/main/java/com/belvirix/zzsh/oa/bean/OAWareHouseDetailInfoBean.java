/*
 * Serializable warehouse detail with an owner and two member lists, per_member_array and
 * view_member_array. Each list holds PerMemberArrayBean entries that repeat the same fields and
 * lists. The structure can therefore nest as deep as the data supplies.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWareHouseDetailInfoBean implements Serializable {
    public List<PerMemberArrayBean> per_member_array;
    public List<PerMemberArrayBean> view_member_array;
    public String member_id;
    public String name;
    public String avatar;
    /**
     * id has no getter at either level and is read as a public field.
     */
    public String id;

    public List<PerMemberArrayBean> getPer_member_array() {
        return per_member_array;
    }

    public List<PerMemberArrayBean> getView_member_array() {
        return view_member_array;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public static class PerMemberArrayBean implements Serializable {
        /**
         * These nested lists use this same class as their element type, so each entry may carry
         * its own sublists. They stay null when absent.
         */
        public List<PerMemberArrayBean> per_member_array;
        public List<PerMemberArrayBean> view_member_array;
        public String member_id;
        public String name;
        public String avatar;
        public String id;

        public List<PerMemberArrayBean> getPer_member_array() {
            return per_member_array;
        }

        public List<PerMemberArrayBean> getView_member_array() {
            return view_member_array;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    
        public PerMemberArrayBean() {
        }

        /**
         * Sets only member_id, name and avatar; id and both nested lists stay null.
         */
        public PerMemberArrayBean(String member_id, String name, String avatar) {
            this.member_id = member_id;
            this.name = name;
            this.avatar = avatar;
        }
}
}
