/*
 * Holds one member's performance summary: the score and ranking values are strings, and the
 * per-letter counts are ints. history_total_list holds HistoryTotalListBean rows, and each row
 * carries a mouth, a year, a count_score, rankings and its own mouth_set.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceMemberBean implements Serializable {
    public MouthSetBean mouth_set;
    public String mouth_total;
    public String company_ranking;
    public String department_ranking;
    public String average;
    public int s_count;
    public int a_count;
    public int b_count;
    public int c_count;
    public int d_count;
    public List<HistoryTotalListBean> history_total_list;

    public static class HistoryTotalListBean implements Serializable {
        public String member_id;
        public String dateid;
        public String mouth;
        public String year;
        public String count_score;
        /**
         * The history rows reuse the outer MouthSetBean type, so a score field added there appears
         * in the summary and in every row.
         */
        public MouthSetBean mouth_set;
        public String department_ranking;
        public String company_ranking;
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
