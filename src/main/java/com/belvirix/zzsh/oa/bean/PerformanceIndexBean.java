/*
 * Holds a performance index reply: the viewer's own avatar, name, department and score strings,
 * plus company_ranking, a list of CompanyRankingBean rows. Each row repeats those fields for one
 * member, adds department_id, member_id and dateid, and carries its own MouthSetBean.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceIndexBean implements Serializable {
    public List<CompanyRankingBean> company_ranking;
    public MouthSetBean mouth_set;
    public String avatar;
    public String name;
    public String department_name;
    public String count_score;
    public String average;
    public String mouths_average;
    public String history_top;

    /**
     * PerformanceManageBean reuses this type for its own company_ranking list, so any field change
     * here alters both replies.
     */
    public static class CompanyRankingBean implements Serializable {
        public String avatar;
        public String name;
        public String department_name;
        public String company_ranking;
        public String count_score;
        public String department_id;
        public String member_id;
        public String dateid;
        public String average;
        public String mouths_average;
        public String history_top;
        public MouthSetBean mouth_set;
    }

    /**
     * Each letter score is held twice, once as a camel-case int such as sScore and once as a
     * snake-case string such as s_score. They are separate fields, so filling one leaves the other
     * at 0 or null.
     */
    public static class MouthSetBean implements Serializable {
        public String full_marks;
        public String base_score;
        public int sScore;
        public int aScore;
        public int bScore;
        public int cScore;
        public int dScore;
        public String d_score;
        public String c_score;
        public String b_score;
        public String a_score;
        public String s_score;
    }
}
