/*
 * Configures the shared organization form for creating a news desk: its title, name hint, the
 * CREATE_NEWS endpoint and store type "0".
 */
package com.belvirix.zzsh.shop.activity;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 创建新闻台
 */
public class NewsInitActivity extends OrganizationInitBaseActivity {

    @Override
    protected String getTitleText() {
        return "创建新闻台";
    }

    @Override
    protected String getCreateUrl() {
        return HttpConstants.CREATE_NEWS;
    }

    @Override
    protected String getStoreType() {
        return "0";
    }

    @Override
    protected String getNameHint() {
        return "新闻台名称";
    }
}
