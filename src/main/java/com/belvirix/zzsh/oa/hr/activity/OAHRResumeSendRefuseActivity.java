package com.belvirix.zzsh.oa.hr.activity;

/**
 * 不合适: turns down a received resume with the reason sent to the applicant.
 */
public class OAHRResumeSendRefuseActivity extends OAHRResumeSendStatusBaseActivity {

    public OAHRResumeSendRefuseActivity() {
        super(4, false, "不合适", "请填写不合适的原因", "已标记为不合适");
    }
}
