/*
 * Serializable statistics payload made of two lists. rank_list rows pair a member with a count,
 * and task_total_list rows give a count per year, month or quarter. Every count and id is a
 * string, so callers must parse them before any arithmetic.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OATaskStatisticalBean implements Serializable {
    public List<RankListBean> rank_list;
    public List<TaskTotalListBean> task_total_list;

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public List<TaskTotalListBean> getTask_total_list() {
        return task_total_list;
    }

    public static class RankListBean implements Serializable {
            /**
             * Each rank row has both member_name and name; getMember_name returns only
             * member_name.
             */
            public String member_id;

        public String getMember_id() {
            return member_id;
        }
        public String member_name;

        public String getMember_name() {
            return member_name;
        }
        /**
         * name has no getter and is read as a public field.
         */
        public String name;
        public String count_num;

        public String getCount_num() {
            return count_num;
        }
    }

    public static class TaskTotalListBean implements Serializable {
        /**
         * year_id, month_id and quarter_id share one row type, and nothing here checks which of
         * them is set.
         */
        public String year_id;
        public String month_id;
        public String count_num;
        public String quarter_id;

        public String getYear_id() {
            return year_id;
        }

        public String getMonth_id() {
            return month_id;
        }

        public String getCount_num() {
            return count_num;
        }

        public String getQuarter_id() {
            return quarter_id;
        }
    }
}
