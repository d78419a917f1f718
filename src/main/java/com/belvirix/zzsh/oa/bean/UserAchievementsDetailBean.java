/*
 * Describes the JSON of one member's achievement detail: a settings bean, letter counts, rankings,
 * a nested job achievement tree and a list of completed entries, each bound to its key by
 * @SerializedName. None of these classes is Parcelable, so instances cannot be put into a Parcel
 * directly. The nested JobAchieveInfoBean chain uses private fields with getters and setters,
 * while the outer fields are public.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserAchievementsDetailBean {

    /**
     * mouthSet and jobAchieveInfo have no initializer, so they are null when the response omits
     * their keys; only completeList defaults to an empty list.
     */
    @SerializedName("mouth_set")
    public MouthSetBean mouthSet;
    @SerializedName("s_num")
    public int sNum;
    @SerializedName("a_num")
    public int aNum;
    @SerializedName("b_num")
    public int bNum;
    @SerializedName("c_num")
    public int cNum;
    @SerializedName("d_num")
    public int dNum;
    @SerializedName("task_integral")
    public int taskIntegral;

    @SerializedName("company_ranking")
    public int companyRanking;
    @SerializedName("department_ranking")
    public int departmentRanking;
    /**
     * jobScore is a String at this level, while the nested CompleteValueBean and SetValueBean hold
     * job_score as an int, so the same key is read with different types in different places.
     */
    @SerializedName("job_score")
    public String jobScore;
    @SerializedName("job_achieve_info")
    public JobAchieveInfoBean jobAchieveInfo;
    @SerializedName("job_achieve_status")
    public String jobAchieveStatus;
    @SerializedName("mouth_total")
    public String mouthTotal;
    @SerializedName("complete_list")
    public List<UserAchievementsDetailSonListBean> completeList = new ArrayList<>();



    /**
     * A separate class from UserAchievementsCountBean.MouthSetBean: here every score is a String
     * and there is an extra task_complete key, so the two cannot be used in place of each other.
     */
    public static class MouthSetBean {

        @SerializedName("id")
        public String id;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("full_marks")
        public String fullMarks;
        @SerializedName("base_score")
        public String baseScore;
        @SerializedName("s_score")
        public String sScore;
        @SerializedName("a_score")
        public String aScore;
        @SerializedName("b_score")
        public String bScore;
        @SerializedName("c_score")
        public String cScore;
        @SerializedName("d_score")
        public String dScore;
        @SerializedName("count_member")
        public String countMember;
        @SerializedName("exempt_member")
        public String exemptMember;
        @SerializedName("time")
        public String time;
        @SerializedName("task_complete")
        public String taskComplete;
    }

    /**
     * Values are reached as jobAchieveInfo.getOtherAchieve().getCompleteValue() or .getSetValue().
     * Any link in that chain may be null when its key is missing, so callers check each step.
     */
    public static class JobAchieveInfoBean {

        @SerializedName("other_achieve")
        private OtherAchieveBean otherAchieve;

        public OtherAchieveBean getOtherAchieve() {
            return otherAchieve;
        }

        public void setOtherAchieve(OtherAchieveBean otherAchieve) {
            this.otherAchieve = otherAchieve;
        }

        /**
         * CompleteValueBean and SetValueBean declare the same three keys with the same types but
         * are separate classes, so one cannot be assigned to the other and values must be copied
         * field by field.
         */
        public static class OtherAchieveBean {

            @SerializedName("complete_value")
            private CompleteValueBean completeValue;
            @SerializedName("set_value")
            private SetValueBean setValue;

            public SetValueBean getSetValue() {
                return setValue;
            }

            public void setSetValue(SetValueBean setValue) {
                this.setValue = setValue;
            }

            public CompleteValueBean getCompleteValue() {
                return completeValue;
            }

            public void setCompleteValue(CompleteValueBean completeValue) {
                this.completeValue = completeValue;
            }

            public static class CompleteValueBean {

                @SerializedName("job_score")
                private int jobScore;
                @SerializedName("other_score")
                private int otherScore;
                /**
                 * baseScore stays a String while the other two scores are ints, just as base_score
                 * is a String in MouthSetBean.
                 */
                @SerializedName("base_score")
                private String baseScore;

                public int getJobScore() {
                    return jobScore;
                }

                public void setJobScore(int jobScore) {
                    this.jobScore = jobScore;
                }

                public int getOtherScore() {
                    return otherScore;
                }

                public void setOtherScore(int otherScore) {
                    this.otherScore = otherScore;
                }

                public String getBaseScore() {
                    return baseScore;
                }

                public void setBaseScore(String baseScore) {
                    this.baseScore = baseScore;
                }
            }

            public static class SetValueBean {

                @SerializedName("job_score")
                private int jobScore;
                @SerializedName("other_score")
                private int otherScore;
                @SerializedName("base_score")
                private String baseScore;

                public int getJobScore() {
                    return jobScore;
                }

                public void setJobScore(int jobScore) {
                    this.jobScore = jobScore;
                }

                public int getOtherScore() {
                    return otherScore;
                }

                public void setOtherScore(int otherScore) {
                    this.otherScore = otherScore;
                }

                public String getBaseScore() {
                    return baseScore;
                }

                public void setBaseScore(String baseScore) {
                    this.baseScore = baseScore;
                }
            }
        }
    }


}
