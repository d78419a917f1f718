package com.belvirix.zzsh.oa.approve.ui;

import com.belvirix.zzsh.oa.OABaseActivity;

/**
 * 审批界面基类
 */
public abstract class ApproveBaseActivity extends OABaseActivity {
}
