/*
 * Holds one department's performance view: its id, name and average, the viewer's id, name and
 * avatar, a mouth_set of score strings, a members list of MembersBean rows, and a company_ranking
 * list.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceManageBean implements Serializable {
    /**
     * The element type is PerformanceIndexBean.CompanyRankingBean rather than a nested type, so
     * changes to that class change the shape of this list too.
     */
    public List<PerformanceIndexBean.CompanyRankingBean> company_ranking;
    public String department_name;
    public String average;
    public boolean arrow;
    public List<MembersBean> members;
    public String department_id;
    public String id;
    public String name;
    public String avatar;
    public MouthSetBean mouth_set;

    /**
     * Each member row keeps total_score and over_num as strings, and member_id identifies the
     * member for later requests.
     */
    public static class MembersBean implements Serializable {
        public String avatar;
        public String name;
        public String total_score;
        public String over_num;
            public String member_id;
    }

    public static class MouthSetBean implements Serializable {
        public String full_marks;
        public String base_score;
        public String a_score;
        public String b_score;
        public String c_score;
        public String d_score;
        public String s_score;
    }
}
