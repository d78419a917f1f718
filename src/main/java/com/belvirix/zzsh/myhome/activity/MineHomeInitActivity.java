/*
 * Fills in the shared organization creation screen for a home through base-class overrides: its
 * title, its name hint, store type "6" and the home creation endpoint.
 */
package com.belvirix.zzsh.myhome.activity;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.activity.OrganizationInitBaseActivity;

/**
 * 创建家庭
 */
public class MineHomeInitActivity extends OrganizationInitBaseActivity {

    @Override
    protected String getTitleText() {
        return "创建家庭";
    }

    @Override
    protected String getCreateUrl() {
        return HttpConstants.CREATE_MINE_HOME;
    }

    @Override
    protected String getStoreType() {
        return "6";
    }

    @Override
    protected String getNameHint() {
        return "家庭名称";
    }
}
