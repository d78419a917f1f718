/*
 * Sets up the shared organization-creation screen for a shop: its title, the create URL, store
 * type "1" and the name field hint.
 */
package com.belvirix.zzsh.shop.activity;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 创建店铺
 */
public class MyShopInitActivity extends OrganizationInitBaseActivity {

    @Override
    protected String getTitleText() {
        return "创建店铺";
    }

    @Override
    protected String getCreateUrl() {
        return HttpConstants.CREATE_SHOP;
    }

    @Override
    protected String getStoreType() {
        return "1";
    }

    @Override
    protected String getNameHint() {
        return "店铺名称";
    }
}
