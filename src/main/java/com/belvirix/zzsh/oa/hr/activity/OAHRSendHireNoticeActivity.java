package com.belvirix.zzsh.oa.hr.activity;

/**
 * 录用通知: tells the applicant of a received resume that they are hired (arrival time, place, contact, note).
 */
public class OAHRSendHireNoticeActivity extends OAHRResumeSendStatusBaseActivity {

    public OAHRSendHireNoticeActivity() {
        super(5, true, "录用通知", "补充说明（选填）", "录用通知已发送");
    }
}
