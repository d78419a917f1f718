/*
 * Shows one warehouse item with two record lists. load fires three independent requests: the item
 * details, its stock in/out log and its change log. The two logs fill their own adapters, which
 * share one ListView. mShowStock picks which adapter is shown, and showRecords swaps it in and
 * updates the tab colors and empty view. Stock in/out opens the stock change screen for
 * REQUEST_STOCK. Its return sets mChanged and reruns load. mChanged then makes back return
 * RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAWarehouseChangeAdapter;
import com.belvirix.zzsh.oa.adapter.OAWarehouseRecordAdapter;
import com.belvirix.zzsh.oa.bean.OAWareHouseGoodsDetailBean;
import com.belvirix.zzsh.oa.biz.GetWareHouseChangeLogListBiz;
import com.belvirix.zzsh.oa.biz.GetWareHouseGoodsDetailBiz;
import com.belvirix.zzsh.oa.biz.GetWareHouseStockLogListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品详情：extra:id 物品的名称、分类、库存、单价、单位、规格、描述，出入库记录(点一条看详情)和变动记录；
 * extra:permission 为 true 时可入库、出库。库存有变动时返回 RESULT_OK
 */
public class OAWareHouseGoodsDetailActivity extends BaseActivity implements View.OnClickListener,
        GetWareHouseGoodsDetailBiz.OnListener {

    /**
     * Request code for the stock change screen; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_STOCK = 0x113;
    /**
     * Both logs ask for page 1 with this size, so at most one page of up to 1000 records is
     * loaded.
     */
    private static final int PAGE_SIZE = 1000;

    private String mGoodsId;
    /**
     * Set once the stock screen has returned; back then reports RESULT_OK.
     */
    private boolean mChanged;
    /*** true: 出入库记录，false: 变动记录 */
    private boolean mShowStock = true;

    private ImageView mLogoIv;
    private TextView mNameTv, mTypeTv, mStockTv, mInfoTv, mStockTabTv, mChangeTabTv;
    private ListView mRecordLv;
    private OAEmptyView mEmptyView;
    private OAWarehouseRecordAdapter mStockAdapter;
    private OAWarehouseChangeAdapter mChangeAdapter;
    private GetWareHouseGoodsDetailBiz mDetailBiz;
    private GetWareHouseStockLogListBiz mStockLogBiz;
    private GetWareHouseChangeLogListBiz mChangeLogBiz;
    /**
     * Latest details from the server; null until onSuccess runs, so readers must check it.
     */
    private OAWareHouseGoodsDetailBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_warehouse_goods_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("物品详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mLogoIv = (ImageView) findViewById(R.id.goods_logo_iv);
        mNameTv = (TextView) findViewById(R.id.goods_name_tv);
        mTypeTv = (TextView) findViewById(R.id.goods_type_tv);
        mStockTv = (TextView) findViewById(R.id.goods_stock_tv);
        mInfoTv = (TextView) findViewById(R.id.goods_info_tv);
        mStockTabTv = (TextView) findViewById(R.id.goods_stock_record_tab_tv);
        mChangeTabTv = (TextView) findViewById(R.id.goods_change_record_tab_tv);
        mRecordLv = (ListView) findViewById(R.id.goods_record_lv);
        mEmptyView = new OAEmptyView(this);
        mStockTabTv.setOnClickListener(this);
        mChangeTabTv.setOnClickListener(this);
        findViewById(R.id.goods_stock_in_tv).setOnClickListener(this);
        findViewById(R.id.goods_stock_out_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGoodsId = getIntent().getStringExtra("extra:id");
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        // Without extra:permission the bottom bar holding the stock in and stock out buttons is
        // hidden.
        findViewById(R.id.goods_bottom_layout).setVisibility(permission ? View.VISIBLE : View.GONE);

        mStockAdapter = new OAWarehouseRecordAdapter(this);
        mChangeAdapter = new OAWarehouseChangeAdapter(this);
        mRecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only stock log rows open a detail screen; change log rows do nothing when
                // tapped.
                if (!mShowStock) return;
                Bundle bundle = new Bundle();
                bundle.putString("extra:id", mStockAdapter.getItem(position).id);
                // Sends "" as the item name if the details have not arrived yet.
                bundle.putString("extra:name", mBean == null ? "" : mBean.name);
                startIntent(OAWareHouseStockLogDetailActivity.class, bundle);
            }
        });

        mDetailBiz = new GetWareHouseGoodsDetailBiz(this);
        mStockLogBiz = new GetWareHouseStockLogListBiz(new GetWareHouseStockLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseGoodsDetailBean.StockLogListBean> parse) {
                mStockAdapter.setDataSource(parse == null ? new ArrayList<OAWareHouseGoodsDetailBean.StockLogListBean>() : parse);
                // The new log data always goes into its adapter, but the list redraws only when
                // its tab is showing; otherwise the data waits until the tab is switched.
                if (mShowStock) showRecords();
            }

            @Override
            public void onFail(String reason, int errorCode) {
                ToastUtil.show(OAWareHouseGoodsDetailActivity.this, "" + reason);
            }
        });
        mChangeLogBiz = new GetWareHouseChangeLogListBiz(new GetWareHouseChangeLogListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAWareHouseGoodsDetailBean.ChangeLogListBean> parse) {
                mChangeAdapter.setDataSource(parse == null ? new ArrayList<OAWareHouseGoodsDetailBean.ChangeLogListBean>() : parse);
                if (!mShowStock) showRecords();
            }

            @Override
            public void onFail(String reason, int errorCode) {
                ToastUtil.show(OAWareHouseGoodsDetailActivity.this, "" + reason);
            }
        });
        // The three requests finish in any order. showRecords runs right away so the tab colors
        // and an empty view are in place before data arrives.
        load();
        showRecords();
    }

    private void load() {
        mDetailBiz.request(mGoodsId);
        mStockLogBiz.request(mGoodsId, 1, PAGE_SIZE);
        mChangeLogBiz.request(mGoodsId, 1, PAGE_SIZE);
    }

    private void showRecords() {
        // The active tab is blue and the other grey; the two colors are always opposite.
        mStockTabTv.setTextColor(Color.parseColor(mShowStock ? "#1E88E5" : "#666666"));
        mChangeTabTv.setTextColor(Color.parseColor(mShowStock ? "#666666" : "#1E88E5"));
        if (mShowStock) {
            mRecordLv.setAdapter(mStockAdapter);
            // The empty view follows whichever adapter is now attached, e.g. an empty change log
            // shows it even when stock records exist.
            mEmptyView.setVisible(mStockAdapter.getCount() == 0);
        } else {
            mRecordLv.setAdapter(mChangeAdapter);
            mEmptyView.setVisible(mChangeAdapter.getCount() == 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.goods_stock_record_tab_tv:
                mShowStock = true;
                showRecords();
                break;
            case R.id.goods_change_record_tab_tv:
                mShowStock = false;
                showRecords();
                break;
            case R.id.goods_stock_in_tv:
                changeStock("1");
                break;
            case R.id.goods_stock_out_tv:
                changeStock("2");
                break;
        }
    }

    /** type 1 入库，2 出库 */
    private void changeStock(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mGoodsId);
        bundle.putString("extra:type", type);
        // If the details have not loaded, only the id and type are passed to the stock screen.
        if (mBean != null) {
            bundle.putString("extra:name", mBean.name);
            bundle.putString("extra:stock", mBean.stock);
            bundle.putString("extra:unit", mBean.unit);
        }
        startActivityForResult(OAWareHouseStockChangeActivity.class, bundle, REQUEST_STOCK);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // The data intent is not inspected, so every return for REQUEST_STOCK marks a change and
        // reloads the details and both logs.
        if (requestCode == REQUEST_STOCK) {
            mChanged = true;
            load();
        }
    }

    @Override
    public void onSuccess(OAWareHouseGoodsDetailBean bean) {
        if (bean == null) return;
        mBean = bean;
        mNameTv.setText(text(bean.name));
        mTypeTv.setText("分类：" + text(bean.category_name));
        // Stock and unit are joined directly, e.g. stock "12" and unit "箱" give "库存：12箱".
        mStockTv.setText("库存：" + text(bean.stock) + text(bean.unit));
        StringBuilder sb = new StringBuilder();
        sb.append("单价（元）：").append(text(bean.price));
        sb.append("\n单位：").append(text(bean.unit));
        sb.append("\n规格：").append(text(bean.spec));
        sb.append("\n描述：").append(text(bean.description));
        mInfoTv.setText(sb.toString());
        String logo = bean.logo;
        // The logo falls back to the first picture when it is empty.
        if (TextUtils.isEmpty(logo) && bean.pics != null && !bean.pics.isEmpty()) logo = bean.pics.get(0);
        // Glide shows the default image while loading and if the load fails or the logo is empty.
        Glide.with(this).load(logo).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(mLogoIv);
    }

    @Override
    public void onFail(String reason, int errorCode) {
        ToastUtil.show(this, "" + reason);
    }

    @Override
    public void onBackPressed() {
        if (mChanged) setResult(RESULT_OK);
        finish();
    }

    /**
     * Turns null fields into "" so labels never show the text "null".
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
