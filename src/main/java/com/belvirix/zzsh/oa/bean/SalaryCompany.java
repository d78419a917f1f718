/*
 * Plain data record for a company's salary settings: originator details, local and non-local
 * members, insurance, grant time, lateness and absence fields, and checker members. Only the
 * nested member type is Serializable.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalaryCompany {

    public static class CityMembersInfoBean implements Serializable{
        public String member_id;
        public String name;
        public String avatar;


        /**
         * Two entries are equal when their member_id strings match, ignoring name and avatar;
         * member_id on the receiver must not be null. Any other object type falls back to identity
         * comparison.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CityMembersInfoBean){
                CityMembersInfoBean bean = (CityMembersInfoBean) obj;
                return member_id.equals(bean.member_id);
            }
            return super.equals(obj);
        }
    }

    public String id;
    public String company_id;
    public String originator_member;
    public String originator_name;
    public String originator_avatar;
    public String time;
    //此城
    public String this_city_members;
    public List<CityMembersInfoBean> this_city_members_info;
    public String not_city_members;
    public List<CityMembersInfoBean> not_city_members_info;
    public String this_city_insurance;
    public String not_city_insurance;
    public String grant_time;
    public String late_status;
    public String late;
    public String late_num;
    public String late_minute;
    public String leave_early;
    public String absenteeism_num;
    public String city;
    public String originator_level;
    public String originator_nickname;
    /**
     * Starts as an empty list, so it stays non-null unless code assigns null.
     */
    public List<OAMemberListBean> checker_members = new ArrayList<>();
    public String checker_ids;
}
