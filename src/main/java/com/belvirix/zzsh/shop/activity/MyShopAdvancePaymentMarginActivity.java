/*
 * Shows the store's current bond amount and lets the user pay the bond or move to the bond
 * withdrawal screen. GetBondBiz fetches the bond for the store from the intent's Shop, once in
 * initBiz and again on each resume, and keeps the result in mBondBean. Tapping pay sends the bond
 * value from that result to PayBondBiz. A successful reply opens MyShopAdvancePaymentPayActivity
 * with the returned pay id and amount.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.shop.bean.AddBondResult;
import com.belvirix.zzsh.shop.bean.BondBean;
import com.belvirix.zzsh.shop.biz.GetBondBiz;
import com.belvirix.zzsh.shop.biz.PayBondBiz;

/**
 * 天天降价保证金
 */
public class MyShopAdvancePaymentMarginActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 保证金金额文本显示控件
     */
    private TextView mMarginTv;
    /**
     * 交保证金
     */
    private PayBondBiz mPayBondBiz;
    /**
     * 获取保证金金额
     */
    private GetBondBiz mGetBondBiz;
    /**
     * 店铺详情
     */
    private Shop mShop;
    /**
     * 保证金信息
     */
    private BondBean mBondBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_shop_advance_payment_activity);
    }

    @Override
    protected void findView() {
        mMarginTv = (TextView) findViewById(R.id.margin_tv);
        findViewById(R.id.margin_rela).setOnClickListener(this);
        findViewById(R.id.withdraw_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The Shop extra must be present; its store_id is read on every bond fetch and payment
        // request.
        mShop = getIntent().getParcelableExtra("extra:shop_item");
        initBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.margin_rela:
                // Taps before the bond info has loaded are ignored; the request sends the bean's
                // bond field, while the label shows its money field.
                if (mBondBean != null) {
                    mPayBondBiz.request(mShop.store_id, mBondBean.bond);
                }
                break;
            case R.id.withdraw_rela:
                Intent intent = new Intent(this, MyShopAdvancePaymentWithDrawActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                startActivity(intent);
                break;
        }
    }

    private void initBiz() {
        mGetBondBiz = new GetBondBiz(new GetBondBiz.OnListener() {
            @Override
            public void onSuccess(BondBean bondBean) {
                if (bondBean != null) {
                    mBondBean = bondBean;
                    mMarginTv.setText("¥" + bondBean.money);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MyShopAdvancePaymentMarginActivity.this, msg);
            }
        });
        mGetBondBiz.request(mShop.store_id);

        mPayBondBiz = new PayBondBiz(new PayBondBiz.OnPayBondListener() {
            @Override
            public void onSuccess(AddBondResult result) {
                // The payment screen takes the pay id and amount from this reply, not from the
                // displayed bond.
                Intent intent = new Intent(MyShopAdvancePaymentMarginActivity.this, MyShopAdvancePaymentPayActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:pay_id", result.pay_id);
                intent.putExtra("extra:pay_amount", result.pay_amount);
                startActivity(intent);
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MyShopAdvancePaymentMarginActivity.this, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips a resume that comes before initBiz has built the biz; later resumes
        // refetch, so the amount updates after returning from payment or withdrawal.
        if (null != mGetBondBiz) {
            mGetBondBiz.request(mShop.store_id);
        }
    }
}
