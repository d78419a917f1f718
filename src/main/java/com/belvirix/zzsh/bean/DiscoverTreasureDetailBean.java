package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝藏详情
 */
public class DiscoverTreasureDetailBean {
    public RpInfoBean rp_info;
    public List<RpListBean> rp_list = new ArrayList<>();

    public RpInfoBean getRp_info() {
        return rp_info;
    }

    public List<RpListBean> getRp_list() {
        return rp_list;
    }

    public static class RpInfoBean {
        public String id;
        public String msg;
        public String number;
        public String amount;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class RpListBean {
        public String member_id;
        public String nickname;
        public String avatar;
        public String amount;
        public String time;

        public String getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
