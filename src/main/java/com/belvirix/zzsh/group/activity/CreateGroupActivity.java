/*
 * Configures the shared organization-creation screen for a community by supplying its title,
 * create endpoint, name hint and store type code 4.
 */
package com.belvirix.zzsh.group.activity;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.activity.OrganizationInitBaseActivity;

/**
 * 创建社群
 */
public class CreateGroupActivity extends OrganizationInitBaseActivity {

    @Override
    protected String getTitleText() {
        return "创建社群";
    }

    @Override
    protected String getCreateUrl() {
        return HttpConstants.CREATE_COMMUNITY;
    }

    @Override
    protected String getStoreType() {
        return "4";
    }

    @Override
    protected String getNameHint() {
        return "社群名称";
    }
}
