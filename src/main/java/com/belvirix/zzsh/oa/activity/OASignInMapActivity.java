package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * Where and when a member signed in.
 */
public class OASignInMapActivity extends OAJsonDetailBaseActivity {

    public OASignInMapActivity() {
        super("签到详情", HttpConstants.OA_SIGN_IN_SELF_DETAILS, true);
    }
}
