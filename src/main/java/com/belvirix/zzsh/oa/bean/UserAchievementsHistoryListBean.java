/*
 * Mirrors a response made of a status code and a results object. The results hold a MouthSetBean,
 * ranking figures and a list of HistoryTotalListBean entries, each carrying its own MouthSetBeanX.
 * No field has @SerializedName, so under Gson's default naming the field names such as mouth_set
 * are the JSON keys themselves, and renaming a field changes the key it binds to.
 */
package com.belvirix.zzsh.oa.bean;

import java.util.ArrayList;
import java.util.List;

public class UserAchievementsHistoryListBean {

    public ResultsBean results;
    public int status;

    public static class ResultsBean {

        public MouthSetBean mouth_set;
        public int mouth_total;
        public int average;
        public int company_ranking;
        public int department_ranking;
        /**
         * The empty-list default means a response without history_total_list gives an empty list,
         * not null.
         */
        public List<HistoryTotalListBean> history_total_list = new ArrayList<>();

        public static class HistoryTotalListBean {

            public String id;
            public String member_id;
            public String year;
            public String mouth;
            public String company_id;
            public int s_num;
            public int a_num;
            public int b_num;
            public int c_num;
            public int d_num;
            /**
             * Typed Object so any JSON shape is accepted, whether object, number, string or null.
             * Callers must check the runtime type before using job_id, the *_count fields or
             * job_achieve_info.
             */
            public Object job_id;
            public String over_num;
            public int task_integral;
            public String job_score;
            public Object s_count;
            public Object a_count;
            public Object b_count;
            public Object c_count;
            public Object d_count;
            public String count_score;
            public String dateid;
            public Object job_achieve_info;
            public String job_achieve_status;
            /**
             * The rankings are Strings here but ints in ResultsBean above, so the same keys carry
             * different types at the two levels.
             */
            public String department_ranking;
            public String company_ranking;
            public MouthSetBeanX mouth_set;

            /**
             * Has the same fields as MouthSetBean below but is a distinct class, so values cannot
             * be assigned between the two without copying.
             */
            public static class MouthSetBeanX {

                public String id;
                public String dateid;
                public String company_id;
                public String full_marks;
                public String base_score;
                public String s_score;
                public String a_score;
                public String b_score;
                public String c_score;
                public String d_score;
                public String count_member;
                public String exempt_member;
                public String time;
                public String task_complete;
            }
        }

        public static class MouthSetBean {

            public String id;
            public String dateid;
            public String company_id;
            public String full_marks;
            public String base_score;
            public String s_score;
            public String a_score;
            public String b_score;
            public String c_score;
            public String d_score;
            public String count_member;
            public String exempt_member;
            public String time;
            public String task_complete;
        }
    }
}
