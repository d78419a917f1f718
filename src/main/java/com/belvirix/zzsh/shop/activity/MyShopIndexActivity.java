/*
 * Store management home screen for one organization. initialize reads the store, its type and the
 * permission flag from the intent and fills the header, and without a store it shows a toast and
 * closes. onClick routes each row. The info row is open to everyone, opening a read-only screen
 * without permission and an editable one with it. The service and margin rows need permission.
 * toShop converts the intent's MyShopsBean into the Shop object that the editable screens take.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 门店管理首页：extra:shop_item 为当前机构，extra:jump_to_home_shop_type 为机构类型，
 * extra:permission 为是否有管理权限。进入资料、店长客服、保证金管理。
 */
public class MyShopIndexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Store passed in by the caller; every row handler reads its ids and details from it.
     */
    private MyShopsBean mShopsBean;
    private int mShopType;
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_index_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("门店管理");
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.shop_info_rela).setOnClickListener(this);
        findViewById(R.id.shop_service_rela).setOnClickListener(this);
        findViewById(R.id.shop_margin_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShopsBean = getIntent().getParcelableExtra("extra:shop_item");
        // Without these extras the type defaults to 2 and the permission to false, so a caller
        // that omits them gets view-only access.
        mShopType = getIntent().getIntExtra("extra:jump_to_home_shop_type", 2);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Returning right after finish keeps the header code below from reading a null store.
        if (mShopsBean == null) {
            ToastUtil.show(this, "未获取到门店信息");
            finish();
            return;
        }
        GlideUtil.load(this, mShopsBean.logo, (ImageView) findViewById(R.id.item_iv));
        ((TextView) findViewById(R.id.item_title_tv)).setText(mShopsBean.name);
        ((TextView) findViewById(R.id.item_sub_tv)).setText(mShopsBean.address);
        ((TextView) findViewById(R.id.shop_info)).setText(mPermission ? "编辑" : "查看");
    }

    /**
     * Copies the id, company id, name, logo, address and coordinates from the MyShopsBean into a
     * new Shop; no other Shop fields are set.
     */
    private Shop toShop() {
        Shop shop = new Shop();
        shop.store_id = mShopsBean.storeId;
        shop.company_id = mShopsBean.companyId;
        shop.store_name = mShopsBean.name;
        shop.logo = mShopsBean.logo;
        shop.address = mShopsBean.address;
        shop.latitude = mShopsBean.latitude;
        shop.longitude = mShopsBean.longitude;
        return shop;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
            return;
        }
        // The info row is handled before the permission check, so users without permission can
        // still view details.
        if (id == R.id.shop_info_rela) {
            if (!mPermission) {
                // The read-only screen takes the original MyShopsBean, while the editable one
                // below takes a Shop from toShop plus the store type.
                Intent intent = new Intent(this, com.belvirix.zzsh.city.activity.CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mShopsBean);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(this, CompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", toShop());
            intent.putExtra("extra:jump_to_home_shop_type", mShopType);
            startActivity(intent);
            return;
        }
        // Every row past this point needs permission.
        if (!mPermission) {
            ToastUtil.show(this, "您没有该权限");
            return;
        }
        if (id == R.id.shop_service_rela) {
            Intent intent = new Intent(this, MyShopAddShopkeeperAndCustomServiceActivity.class);
            // The service screen gets only the store id, plus the store type under the key
            // "extra:from_where".
            intent.putExtra("extra:shop_id", mShopsBean.storeId);
            intent.putExtra("extra:from_where", mShopType);
            startActivity(intent);
        } else if (id == R.id.shop_margin_rela) {
            Intent intent = new Intent(this, MyShopAdvancePaymentMarginActivity.class);
            intent.putExtra("extra:shop_item", toShop());
            startActivity(intent);
        }
    }
}
