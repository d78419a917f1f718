package com.belvirix.zzsh.oa.hr.activity;

/**
 * 面试邀请: invites the applicant of a received resume to an interview (time, place, contact, note).
 */
public class OAHRSendInviteActivity extends OAHRResumeSendStatusBaseActivity {

    public OAHRSendInviteActivity() {
        super(-1, true, "面试邀请", "补充说明（选填）", "邀请已发送");
    }
}
