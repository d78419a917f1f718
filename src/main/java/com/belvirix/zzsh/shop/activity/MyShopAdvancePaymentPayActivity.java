/*
 * Pays a bond order that was already created, using the layout's PayFragment. It reads the store,
 * pay id and amount from the intent and shows the amount in a label that is only displayed. It
 * then sets up the fragment with fixed subject and body text, the "pay_deposit" purpose, the
 * store, the pay id and the amount as a BigDecimal. Only a successful payment closes the screen; a
 * failure leaves it open.
 */
package com.belvirix.zzsh.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.fragment.PayFragment;

import java.math.BigDecimal;

public class MyShopAdvancePaymentPayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {

    /**
     * 保证金金额文本控件
     */
    private TextView mMarginTv;
    /**
     * 支付页面
     */
    private PayFragment mPayFragment;

    private String mPayId;
    private String mPayAmount;
    /**
     * 店铺详情
     */
    private Shop mShop;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_shop_advance_payment_pay_activity);
    }

    @Override
    protected void findView() {
        mMarginTv = (TextView) findViewById(R.id.margin_tv);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        mPayId = getIntent().getStringExtra("extra:pay_id");
        mPayAmount = getIntent().getStringExtra("extra:pay_amount");
        mMarginTv.setText("¥" + mPayAmount);
        mMarginTv.setEnabled(false);
        initPayFragment();
    }
    private void initPayFragment(){
        // The fragment must be declared in this layout under pay_fragment, since it is looked up
        // rather than added here.
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("缴纳金额");
        mPayFragment.setBody("缴纳金额");
        mPayFragment.setConfirmBtnText("缴纳保证金");
        mPayFragment.setPayPurpose("pay_deposit");
        mPayFragment.setStore(mShop);
        mPayFragment.setPayId(mPayId);
        // The amount extra must be plain decimal text, because new BigDecimal(String) throws on
        // null or non-numeric input.
        mPayFragment.setPayment(new BigDecimal(mPayAmount));
    }

    @Override
    public void onPayResultOk() {
        finish();
    }

    @Override
    public void onPayResultFail(String msg) {

    }

    @Override
    public void onClick(View v) {
    }
}
