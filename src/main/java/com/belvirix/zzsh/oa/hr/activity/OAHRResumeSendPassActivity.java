package com.belvirix.zzsh.oa.hr.activity;

/**
 * 面试通过: marks the interview of a received resume as passed, with a note to the applicant.
 */
public class OAHRResumeSendPassActivity extends OAHRResumeSendStatusBaseActivity {

    public OAHRResumeSendPassActivity() {
        super(3, false, "面试通过", "请填写通过说明", "已通过面试");
    }
}
