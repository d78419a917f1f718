/*
 * Shows the store's current bond amount and opens the withdrawal application screen for it. The
 * amount is fetched by GetBondBiz in initialize and again on each resume, and the latest result is
 * kept in mBondBean. A tap does nothing until a bond has loaded. After that it passes the store id
 * and the bond money as a whole number to MyShopAdvancePaymentApplyWithDrawalActivity.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.shop.bean.BondBean;
import com.belvirix.zzsh.shop.biz.GetBondBiz;

/**
 * 天天降价保证金提现
 */
public class MyShopAdvancePaymentWithDrawActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 保证金金额文本显示控件
     */
    private TextView mMarginTv;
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
        setContentView(R.layout.my_shop_advance_payment_withdraw_activity);
    }

    @Override
    protected void findView() {
        mMarginTv = (TextView) findViewById(R.id.margin_tv);
        RelativeLayout withdraw_rela = (RelativeLayout) findViewById(R.id.withdraw_rela);
        withdraw_rela.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mShop = getIntent().getParcelableExtra("extra:shop_item");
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
                ToastUtil.show(MyShopAdvancePaymentWithDrawActivity.this, msg);
            }
        });
        mGetBondBiz.request(mShop.store_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_rela:
                // Ignores taps until a bond result has arrived.
                if (mBondBean == null) {
                    break;
                }
                Intent intent = new Intent(MyShopAdvancePaymentWithDrawActivity.this, MyShopAdvancePaymentApplyWithDrawalActivity.class);
                intent.putExtra("extra:shop_id", mShop.store_id);
                // The apply screen reads this with getIntExtra: the whole amount.
                intent.putExtra("extra:out_bond_money", (int) Double.parseDouble(mBondBean.money));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips a resume that comes before initialize has built the biz; later resumes refetch, so
        // the amount updates after returning from the apply screen.
        if (null != mGetBondBiz) {
            mGetBondBiz.request(mShop.store_id);
        }
    }
}
