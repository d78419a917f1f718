/*
 * Shows the orders to be paid and hands payment to an embedded PayFragment, then sends the user
 * back toward the page they came from once payment succeeds. initialize reads either a full
 * CreateOrder or a single CityOrderBean from the intent. A CityOrderBean is wrapped into a
 * one-store CreateOrder so the rest of the code reads only mCreateOrder. From that order it builds
 * the store name and a short goods intro and fills the list adapter, and initPayFragment passes
 * subject, body, pay id and amount to the fragment. The fragment calls back onPayResultOk, which
 * broadcasts and closes this page.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.city.bean.CreateOrder;
import com.belvirix.zzsh.city.bean.StoreOrderList;
import com.belvirix.zzsh.fragment.PayFragment;
import com.belvirix.zzsh.shop.activity.CartActivity;
import com.belvirix.zzsh.shop.adapter.CityPayOrderAdapter;
import com.belvirix.zzsh.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 同城服务支付页
 */
public class CityServicePayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {
    /**
     * Single source for the list, the pay id and the amount. It comes from the intent or is built
     * from mOrder in initialize.
     */
    private CreateOrder mCreateOrder;                 //订单实体
    private ListView mPayOrderListview;                //订单展示listview
    private CityPayOrderAdapter mAdapter;
    private String mShopName;                          //商店名
    private String mGoodsIntro;                        //商品简介
    private PayFragment mPayFragment;                 // 支付
    private CityOrderBean mOrder;                     //同城服务的订单信息

    /**
     * Holds the caller's simple class name, which onPayResultOk compares with string literals.
     * When it is null, no routing happens.
     */
    private String mComeFrom;//标记，该支付页面，到底是从哪里来的

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.city_service_pay_activity);
    }

    @Override
    protected void findView() {
        mPayOrderListview = (ListView) findViewById(R.id.pay_order_listView);
    }

    @Override
    protected void initialize() {
        mComeFrom = this.getIntent().getStringExtra("extra:comefrom");
        mCreateOrder = this.getIntent().getParcelableExtra("extra:orderItem");
        mOrder = getIntent().getParcelableExtra("extra:city_immediate_payment_order_info");
        // With neither extra present, nothing else is set up, including the pay fragment.
        if (mCreateOrder == null && mOrder == null) {
            return;
        }
        if (mCreateOrder == null && mOrder != null) {
            // Converts the single city order into a one-store CreateOrder. The amounts become
            // strings here and are parsed back with BigDecimal when the fragment is configured.
            mCreateOrder = new CreateOrder();
            mCreateOrder.total_pay_amount = mOrder.total_pay_amount + "";
            mCreateOrder.pay_id = mOrder.pay_id;

            List<StoreOrderList> storeOrderLists = new ArrayList<>();
            StoreOrderList storeOrderList = new StoreOrderList();
            storeOrderList.total_pay_amount = mOrder.total_pay_amount + "";
            storeOrderList.store_id = mOrder.store_id;
            storeOrderList.store_name = mOrder.store_name;
            storeOrderList.goods_list = mOrder.goods;
            storeOrderLists.add(storeOrderList);

            mCreateOrder.store_order_list = storeOrderLists;
        }

        // 店名 商品简介组装
        for (StoreOrderList item : mCreateOrder.store_order_list) {
            // The subject takes the first non-empty store name found.
            if (TextUtils.isEmpty(mShopName)) {
                mShopName = item.store_name;
            }
            // The intro is cleared for each store, so after the loop it lists only the last
            // store's goods, each name followed by a space.
            mGoodsIntro = "";
            for (Goods goods : item.goods_list) {
                mGoodsIntro += goods.goods_name + " ";
            }
        }
        // For example, a 26-character intro becomes its first 20 characters plus "...", 23
        // characters in all.
        if (mGoodsIntro.length() > 20) {
            mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
        }

        // 订单列表数据
        if (mAdapter == null) {
            // The data source is set only when the adapter is first created; on later runs the
            // existing adapter is just notified.
            mAdapter = new CityPayOrderAdapter(this);
            mPayOrderListview.setAdapter(mAdapter);
            mAdapter.setDataSource(mCreateOrder.store_order_list);
        } else {
            mAdapter.notifyDataSetChanged();
        }


        initPayFragment();
    }

    /**
     * 支付相关初始化
     */
    private void initPayFragment() {
        // The fragment is declared in the layout, so it is looked up by id rather than added. The
        // listener is set first so that results reach this activity.
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject(mShopName);
        mPayFragment.setBody(mGoodsIntro);
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setPayPurpose("buy_goods");
        mPayFragment.setStore(null);
        // The pay id and the amount below both come from mCreateOrder. total_pay_amount must be a
        // decimal string, or new BigDecimal throws NumberFormatException.
        mPayFragment.setPayId(mCreateOrder.pay_id);
        // 设置需要支付的金额
        mPayFragment.setPayment(new BigDecimal(mCreateOrder.total_pay_amount));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPayResultOk() {
        // Broadcast 50 goes out on every success; broadcast 51 goes out only on the path that
        // skips routing.
        sendBroadcast(50);

        // 根据来源页面处理支付成功后的跳转
        if (mCreateOrder != null && mComeFrom != null) {
            // For the search and cart sources, this starts the source page, then finishes the
            // instance of that class that App tracks. The two fragment sources just finish.
            if (mComeFrom.equals("SearchGoodsActivity")) {//服务搜索处的动作
                startIntent(SearchGoodsActivity.class);
                closeActivity(SearchGoodsActivity.class);

            } else if (mComeFrom.equals("CityCompanyServerFragment")) {
            } else if (mComeFrom.equals("CityShopServerFragment")) {
            } else if (mComeFrom.equals("CartActivity")) {// 购物车支付
                startIntent(CartActivity.class);
                closeActivity(CartActivity.class);
            }
            finish();
            return;
        }

        // Reached when mComeFrom or mCreateOrder is null.
        sendBroadcast(51);

        finish();

    }

    @Override
    public void onPayResultFail(String errorMsg) {

    }

    /**
     * Finishes the tracked instance of the given class and drops it from App's list. Does nothing
     * when App holds no instance of that class.
     */
    private void closeActivity(Class<?> clas) {
        if (App.getInstance().containActivity(clas)) {
            App.getInstance().getActivity(clas).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity((clas)));
        }
    }
}
