/*
 * Holds approval totals as strings, the viewer's leader flag and levels, and a ranked list of
 * members.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAApproverStatisticalBean implements Serializable {
    /**
     * Totals are text and are not derived from each other here, so all_total need not equal
     * done_total plus do_total.
     */
    public String all_total;
    public String done_total;
    public String do_total;
    /**
     * Null until assigned; getRank_list returns the list itself, in whatever order it was filled.
     */
    public List<RankListBean> rank_list;
    public String department_leader;
    public String levels;

    public String getAll_total() {
        return all_total;
    }

    public String getDone_total() {
        return done_total;
    }

    public String getDo_total() {
        return do_total;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public String getDepartment_leader() {
        return department_leader;
    }

    public String getLevels() {
        return levels;
    }

    /**
     * One ranked member; only member_id and member_name have getters, so avatar and num are read
     * from the fields.
     */
    public static class RankListBean implements Serializable {
        public String member_id;
        public String member_name;
        public String avatar;
        public String num;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }
    
    
    
    
    
    }
}
