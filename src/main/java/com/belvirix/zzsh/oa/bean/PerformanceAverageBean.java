/*
 * Holds one average-score reply: dateid and average are strings, and the nested MouthSetBean
 * carries full_marks, base_score and the lettered s to d score strings.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceAverageBean implements Serializable {
    public String dateid;
    public MouthSetBean mouth_set;
    public String average;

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
