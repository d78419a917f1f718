/*
 * One person entry; wantJoinJob is a nested object holding a single job name and stays null until
 * assigned.
 */
package com.belvirix.zzsh.bean;

/**
 * 推荐人才
 */
public class HotJobSeekerBean {
    public String id;
    public String memberId;
    public String name;
    public String avatar;
    public int isShowHome;
    public WantJoinJobBean wantJoinJob;

    public static class WantJoinJobBean {
        public String jobName;
    }
}
