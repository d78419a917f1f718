/*
 * Shows a store from a shared StoreInfo. The name, address and logo from the intent are drawn
 * first. Two independent requests keyed by the store id then fill in the full details with goods
 * classes and the bookable time slots. The detail response overwrites the intent's values only
 * with non-empty ones, and it is kept so the shop home button can pass the freshest name, address
 * and logo. Each response writes its own views, so they can arrive in either order.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.GoodsClass;
import com.belvirix.zzsh.bean.OnlineBookSeatTime;
import com.belvirix.zzsh.biz.GetOnlineBookTimeBiz;
import com.belvirix.zzsh.biz.GetShopDetailBiz;
import com.belvirix.zzsh.city.bean.StoreDetail;
import com.belvirix.zzsh.city.bean.StoreInfo;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情（聊天里的店铺分享卡片，extra:shop_item 为 StoreInfo）：店铺资料、商品分类和可预约时段，可进入店铺主页
 */
public class CityShopDetailActivity extends BaseActivity implements View.OnClickListener {

    private StoreInfo mStoreInfo;
    /**
     * Null until the detail request succeeds. While it is null or a field is empty, onClick falls
     * back to mStoreInfo field by field.
     */
    private StoreDetail mStoreDetail;
    private GetShopDetailBiz mShopDetailBiz;
    private GetOnlineBookTimeBiz mBookTimeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_shop_detail_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("店铺详情");
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.shop_home_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mStoreInfo = getIntent().getParcelableExtra("extra:shop_item");
        // A missing store or store id leaves nothing to request, so the screen closes after a
        // toast.
        if (mStoreInfo == null || TextUtils.isEmpty(mStoreInfo.store_id)) {
            ToastUtil.show(this, "未获取到店铺信息");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.shop_name_tv)).setText(mStoreInfo.store_name == null ? "" : mStoreInfo.store_name);
        ((TextView) findViewById(R.id.shop_address_tv)).setText("地址：" + (mStoreInfo.address == null ? "" : mStoreInfo.address));
        GlideUtil.load(this, mStoreInfo.logo, (ImageView) findViewById(R.id.shop_logo_iv));
        mShopDetailBiz = new GetShopDetailBiz(new GetShopDetailBiz.OnListener() {
            @Override
            public void onSuccess(StoreDetail detail, List<GoodsClass> lists, List<GoodsClass> lists2) {
                mStoreDetail = detail;
                showDetail(detail, lists, lists2);
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                ToastUtil.show(CityShopDetailActivity.this, errorMsg);
            }
        });
        mBookTimeBiz = new GetOnlineBookTimeBiz(new GetOnlineBookTimeBiz.OnGetTimeListener() {
            @Override
            public void onGetFavoriteSuccess(List<OnlineBookSeatTime> list) {
                showBookTimes(list);
            }

            @Override
            public void onGetFavoriteFail(String error_msg, int code) {
                // A failure is drawn the same as an empty list, showing 暂无.
                showBookTimes(null);
            }
        });
        mShopDetailBiz.request(mStoreInfo.store_id);
        // Both requests start together and run independently. A failed detail request only shows a
        // toast, and the header drawn from the intent stays.
        mBookTimeBiz.request(mStoreInfo.store_id);
    }

    private void showDetail(StoreDetail detail, List<GoodsClass> lists, List<GoodsClass> lists2) {
        if (detail == null) {
            return;
        }
        // Name, logo and address are replaced only when the detail has them, so the values from
        // the intent survive blank fields.
        if (!TextUtils.isEmpty(detail.store_name)) {
            ((TextView) findViewById(R.id.shop_name_tv)).setText(detail.store_name);
        }
        if (!TextUtils.isEmpty(detail.logo)) {
            GlideUtil.load(this, detail.logo, (ImageView) findViewById(R.id.shop_logo_iv));
        }
        ((TextView) findViewById(R.id.shop_class_name_tv)).setText(
                detail.store_class == null || detail.store_class.class_name == null ? "" : detail.store_class.class_name);
        ((TextView) findViewById(R.id.shop_hour_tv)).setText("营业时间：" + (detail.business_hour == null ? "" : detail.business_hour));
        if (!TextUtils.isEmpty(detail.address)) {
            ((TextView) findViewById(R.id.shop_address_tv)).setText("地址：" + detail.address);
        }
        ((TextView) findViewById(R.id.shop_phone_tv)).setText("电话：" + (detail.telephone == null ? "" : detail.telephone));
        ((TextView) findViewById(R.id.shop_desc_tv)).setText(TextUtils.isEmpty(detail.description) ? "暂无简介" : detail.description);
        // Both class lists are concatenated, lists first, and either may be null.
        List<GoodsClass> classes = new ArrayList<>();
        if (lists != null) {
            classes.addAll(lists);
        }
        if (lists2 != null) {
            classes.addAll(lists2);
        }
        StringBuilder text = new StringBuilder("商品分类：");
        // The separator goes before every name but the first. Classes A and B give 商品分类：A、B, and
        // no classes give 商品分类：暂无.
        for (int i = 0; i < classes.size(); i++) {
            if (i > 0) {
                text.append("、");
            }
            text.append(classes.get(i).gc_name);
        }
        if (classes.isEmpty()) {
            text.append("暂无");
        }
        ((TextView) findViewById(R.id.shop_goods_class_tv)).setText(text);
    }

    private void showBookTimes(List<OnlineBookSeatTime> list) {
        StringBuilder text = new StringBuilder("可预约时段：");
        boolean any = false;
        if (list != null) {
            for (OnlineBookSeatTime day : list) {
                // Days with no times are skipped entirely, so they neither add a line nor set any.
                if (day == null || day.times == null || day.times.isEmpty()) {
                    continue;
                }
                any = true;
                // Each day gets its own line, with two spaces before its times and single spaces
                // between them. A day 周一 with 10:00 and 14:00 adds "周一  10:00 14:00".
                text.append("\n").append(day.day == null ? "" : day.day).append("  ");
                for (int i = 0; i < day.times.size(); i++) {
                    if (i > 0) {
                        text.append(" ");
                    }
                    text.append(day.times.get(i));
                }
            }
        }
        if (!any) {
            text.append("暂无");
        }
        ((TextView) findViewById(R.id.shop_book_time_tv)).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (v.getId() == R.id.shop_home_tv) {
            MyShopsBean bean = new MyShopsBean();
            bean.storeId = mStoreInfo.store_id;
            // Name, address and logo each prefer the non-empty detail value and otherwise use the
            // one from the intent.
            bean.name = mStoreDetail != null && !TextUtils.isEmpty(mStoreDetail.store_name) ? mStoreDetail.store_name : mStoreInfo.store_name;
            bean.address = mStoreDetail != null && !TextUtils.isEmpty(mStoreDetail.address) ? mStoreDetail.address : mStoreInfo.address;
            bean.logo = mStoreDetail != null && !TextUtils.isEmpty(mStoreDetail.logo) ? mStoreDetail.logo : mStoreInfo.logo;
            bean.type = 1;
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", bean);
            intent.putExtra("extra:jump_to_home_shop_type", 1);
            startActivity(intent);
        }
    }
}
