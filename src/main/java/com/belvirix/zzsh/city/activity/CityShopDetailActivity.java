package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.city.bean.StoreInfo;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

/**
 * 店铺详情（聊天里的店铺分享卡片，extra:shop_item 为 StoreInfo）：转到店铺主页
 */
public class CityShopDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        StoreInfo info = getIntent().getParcelableExtra("extra:shop_item");
        if (info != null) {
            MyShopsBean bean = new MyShopsBean();
            bean.storeId = info.store_id;
            bean.name = info.store_name;
            bean.address = info.address;
            bean.type = 1;
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", bean);
            intent.putExtra("extra:jump_to_home_shop_type", 1);
            startActivity(intent);
        }
        finish();
    }
}
