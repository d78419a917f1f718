/*
 * Holds one history-top entry: company_ranking, mouth, year, dateid and count_score as strings, a
 * nested MouthSetBean of score strings, and scoring_rate as the only int field.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceHistoryTopBean implements Serializable {
    public String company_ranking;
    public String mouth;
    public String year;
    public MouthSetBean mouth_set;
    public String count_score;
    public int scoring_rate;
    public String dateid;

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
