package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWareHouseDetailInfoBean implements Serializable {
    List<PerMemberArrayBean> per_member_array;
    List<PerMemberArrayBean> view_member_array;
    private String member_id;
    public String name;
    public String avatar;
    public String id;

    public List<String> getPer_member_array() {
        return per_member_array;
    }

    public List<String> getView_member_array() {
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
        private List<String> per_member_array;
        private List<String> view_member_array;
        private String member_id;
        public String name;
        public String avatar;
        public String id;

        public List<String> getPer_member_array() {
            return per_member_array;
        }

        public List<String> getView_member_array() {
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
    }
}
