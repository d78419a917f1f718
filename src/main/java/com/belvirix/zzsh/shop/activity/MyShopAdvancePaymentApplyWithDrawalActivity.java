/*
 * Shows the withdrawal amount passed in by the bond screen and submits the withdrawal after the
 * user enters a pay password. A tap first checks the stored flag that a pay password exists, then
 * opens PaymentDialogWidget around the view built by getDecorViewDialog. Confirming dismisses the
 * dialog and sends only the store id and password to OutBondBiz. Success toasts and closes the
 * screen, and failure toasts the server message.
 */
package com.belvirix.zzsh.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.biz.OutBondBiz;
import com.belvirix.zzsh.shop.widget.PayPasswordView;
import com.belvirix.zzsh.shop.widget.PaymentDialogWidget;

/**
 * 店铺提现申请
 *
 */
public class MyShopAdvancePaymentApplyWithDrawalActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 提现金额文本控件
     */
    private TextView mMarginTv;
    /**
     * 店铺id
     */
    private String mStoreId;
    /**
     * 支付弹框
     */
    private PaymentDialogWidget mPaymentDialog;
    /**
     * 当前页面提现的金额
     */
    private int mOutBondMoney;
    /**
     * 保证金提现
     */
    private OutBondBiz mOutBondBiz;
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.my_shop_advance_payment_apply_withdrawal_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.apply_withdraw_rela).setOnClickListener(this);
        mMarginTv = (TextView) findViewById(R.id.margin_tv);
    }

    @Override
    protected void initialize() {
        mStoreId = getIntent().getStringExtra("extra:shop_id");
        mOutBondMoney = getIntent().getIntExtra("extra:out_bond_money", 0);
        mMarginTv.setText("¥" + mOutBondMoney);
        mOutBondBiz = new OutBondBiz(new OutBondBiz.OnOutBondListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MyShopAdvancePaymentApplyWithDrawalActivity.this,"提现成功");
                finish();
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(MyShopAdvancePaymentApplyWithDrawalActivity.this,msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_withdraw_rela:
                //判断是否设置支付密码 
                if(DaoSharedPreferences.getInstance().getHasPassWord().equals("1")){
                    mPaymentDialog = new PaymentDialogWidget(MyShopAdvancePaymentApplyWithDrawalActivity.this, getDecorViewDialog());
                    mPaymentDialog.show();
                }else{
                    ToastUtil.show(MyShopAdvancePaymentApplyWithDrawalActivity.this,"您还未设置支付密码");
                }
                break;
        }
    }
    protected View getDecorViewDialog() {
        // The listener reads mPaymentDialog when a button is pressed, after the constructor above
        // has assigned it, even though this view is built before that assignment.
        PayPasswordView payPasswordView = PayPasswordView.getInstance("提现金额", "¥" + mOutBondMoney, MyShopAdvancePaymentApplyWithDrawalActivity.this, new PayPasswordView.OnPayListener() {
            @Override
            public void onCancelPay() {
                mPaymentDialog.dismiss();
            }

            @Override
            public void onSurePay(String password) {
                mPaymentDialog.dismiss();
                //密码
                mOutBondBiz.request(mStoreId,password);
            }
        });

        return payPasswordView.getView();

    }
}
