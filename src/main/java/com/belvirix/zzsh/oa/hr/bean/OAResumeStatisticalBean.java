/*
 * Read-mostly holder for a period's recruitment counters and a ranking list of RankBean entries,
 * each a member with a count. Of the counters only resume_num has a setter, so the others can only
 * be read through this class and stay 0 until something assigns the fields directly.
 */
package com.belvirix.zzsh.oa.hr.bean;

import java.util.ArrayList;

/**
 * Recruitment figures of a period and the hiring ranking.
 */
public class OAResumeStatisticalBean {
    private int job_num;
    private int resume_num;
    private int invite_num;
    private int pass_num;
    private int hire_num;
    private int refuse_num;
    private int arrive_num;
    /**
     * Created empty and given no setter, so getRank_list returns a live, non-null list unless the
     * field is assigned from outside this class's methods.
     */
    private ArrayList<RankBean> rank_list = new ArrayList<>();

    public OAResumeStatisticalBean() {
    }

    public int getJob_num() {
        return job_num;
    }

    public int getResume_num() {
        return resume_num;
    }

    public void setResume_num(int resume_num) {
        this.resume_num = resume_num;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public int getPass_num() {
        return pass_num;
    }

    public int getHire_num() {
        return hire_num;
    }

    public int getArrive_num() {
        return arrive_num;
    }

    public ArrayList<RankBean> getRank_list() {
        return rank_list;
    }

    public static class RankBean {
        private String member_id;
        private String member_name;
        private String avatar;
        /**
         * Per-member count; nothing here sorts rank_list by it, so the list keeps the order it was
         * filled in.
         */
        private int num;

        public RankBean() {
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

    }

}
