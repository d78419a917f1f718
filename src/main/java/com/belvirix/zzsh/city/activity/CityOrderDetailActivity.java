/*
 * Shows an order's shipping address, store, goods, total, state and number, with a pay button only
 * while the order awaits payment. The order passed to launch is drawn at once.
 * GetCityOrderDetailBiz then reloads it behind a progress dialog and redraws the screen, and
 * onReceiveBroadcast repeats that request for codes 50 and 51. Paying hands the current order to
 * CityServicePayActivity.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.city.adapter.CityOrderWaitPayAdapter;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.city.biz.GetCityOrderDetailBiz;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 订单详情：收货地址、店铺、商品、合计；待付款时可付款
 */
public class CityOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_ORDER = "extra:order_item";

    private TextView mTitleTv;
    private TextView mAddressNameTv;
    private TextView mAddressTv;
    private TextView mStoreNameTv;
    private TextView mOrderStateTv;
    private LinearLayout mGoodsLl;
    private TextView mTotalTv;
    private TextView mOrderIdTv;
    private TextView mPayTv;
    /**
     * The order being shown. Each successful fetch replaces it, carrying the old goods over when
     * the fetch has none.
     */
    private CityOrderBean mOrder;
    private GetCityOrderDetailBiz mDetailBiz;

    /**
     * A null context or order makes this a no-op.
     */
    public static void launch(Context context, CityOrderBean order) {
        if (context == null || order == null) {
            return;
        }
        Intent intent = new Intent(context, CityOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_order_detail_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mAddressNameTv = (TextView) findViewById(R.id.address_name_tv);
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mStoreNameTv = (TextView) findViewById(R.id.store_name_tv);
        mOrderStateTv = (TextView) findViewById(R.id.order_state_tv);
        mGoodsLl = (LinearLayout) findViewById(R.id.goods_ll);
        mTotalTv = (TextView) findViewById(R.id.total_tv);
        mOrderIdTv = (TextView) findViewById(R.id.order_id_tv);
        mPayTv = (TextView) findViewById(R.id.pay_tv);
        mPayTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleTv.setText("订单详情");
        mOrder = getIntent().getParcelableExtra(EXTRA_ORDER);
        // Without the order extra there is nothing to show or request, so the screen closes at
        // once.
        if (mOrder == null) {
            finish();
            return;
        }
        showOrder();
        mDetailBiz = new GetCityOrderDetailBiz(new GetCityOrderDetailBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(CityOrderBean order, AddressInfo addressInfo) {
                dismissProgressDialog();
                if (order != null) {
                    // When the fetched order carries no goods, the goods from the order already
                    // shown are kept, so the goods rows don't vanish on reload.
                    if (order.goods == null || order.goods.isEmpty()) {
                        order.goods = mOrder.goods;
                    }
                    mOrder = order;
                    showOrder();
                }
                // Runs even when the order is null, and a null address shows 暂无收货地址.
                showAddress(addressInfo);
            }

            @Override
            public void onFail(String result, int flag) {
                dismissProgressDialog();
                ToastUtil.show(CityOrderDetailActivity.this, result);
            }
        });
        showLoadingProgressDialog();
        mDetailBiz.request(mOrder.order_id);
    }

    private void showOrder() {
        mStoreNameTv.setText(mOrder.store_name);
        mOrderStateTv.setText(CityOrderWaitPayAdapter.stateText(mOrder.order_state));
        // Formats to two decimals, so an amount of 12.5 shows as 合计：¥12.50.
        mTotalTv.setText("合计：¥" + String.format("%.2f", mOrder.total_pay_amount));
        mOrderIdTv.setText("订单编号：" + (mOrder.order_id == null ? "" : mOrder.order_id));
        // Pay button visibility follows the current state on every redraw, so a reload after
        // payment can hide it.
        mPayTv.setVisibility(CityOrderWaitPayAdapter.isWaitPay(mOrder.order_state) ? View.VISIBLE : View.GONE);
        // Clearing first keeps repeated redraws from stacking a second set of goods rows.
        mGoodsLl.removeAllViews();
        if (mOrder.goods != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (Goods goods : mOrder.goods) {
                View goodsView = inflater.inflate(R.layout.city_order_goods_item, mGoodsLl, false);
                GlideUtil.load(this, goods.goods_pic, (ImageView) goodsView.findViewById(R.id.goods_iv));
                ((TextView) goodsView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
                ((TextView) goodsView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
                ((TextView) goodsView.findViewById(R.id.goods_num_tv)).setText("x" + goods.goods_num);
                mGoodsLl.addView(goodsView);
            }
        }
    }

    private void showAddress(AddressInfo addressInfo) {
        if (addressInfo == null) {
            mAddressNameTv.setText("暂无收货地址");
            mAddressTv.setText("");
            return;
        }
        // Name and phone are joined with two spaces, and a missing part shows as empty instead of
        // the text null.
        mAddressNameTv.setText((addressInfo.name == null ? "" : addressInfo.name) + "  "
                + (addressInfo.phone == null ? "" : addressInfo.phone));
        mAddressTv.setText(addressInfo.address == null ? "" : addressInfo.address);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.pay_tv) {
            Intent intent = new Intent(this, CityServicePayActivity.class);
            // Sends mOrder as it stands, which is the fetched copy once the detail request has
            // succeeded.
            intent.putExtra("extra:city_immediate_payment_order_info", mOrder);
            startActivity(intent);
        }
    }

    @Override
    protected void onReceiveBroadcast(int code) {
        // 支付成功后刷新订单
        if ((code == 50 || code == 51) && mDetailBiz != null && mOrder != null) {
            // Both null checks keep this from running before initialize has built the request and
            // read the order. The refreshed order then redraws through the same listener.
            mDetailBiz.request(mOrder.order_id);
        }
    }
}
