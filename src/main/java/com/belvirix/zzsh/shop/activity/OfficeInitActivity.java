/*
 * Configures the shared organization form for creating an office building: its title, name hint,
 * the CREATE_COMPANY endpoint and store type "5".
 */
package com.belvirix.zzsh.shop.activity;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 创建写字楼
 */
public class OfficeInitActivity extends OrganizationInitBaseActivity {

    @Override
    protected String getTitleText() {
        return "创建写字楼";
    }

    @Override
    protected String getCreateUrl() {
        return HttpConstants.CREATE_COMPANY;
    }

    @Override
    protected String getStoreType() {
        return "5";
    }

    @Override
    protected String getNameHint() {
        return "写字楼名称";
    }
}
