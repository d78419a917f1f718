/*
 * Collects a recharge amount and a payment method, then runs a three-step chain.
 * CreateRechargeOrderBiz creates the order, CityCashPayBiz requests payment data for it, and
 * AliPay or WxPay starts the payment with the order's pay_id and the returned notify URL.
 * bAlipayType picks the branch in both callbacks, and mRechargeOrder carries the order from the
 * first step to the third. A progress dialog is shown before each network step and dismissed in
 * its callbacks. onPayOk sets RESULT_OK and finishes, which lets the wallet screen reload its
 * balance.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.PayZjzResult;
import com.belvirix.zzsh.city.bean.RechargeOrder;
import com.belvirix.zzsh.city.bean.WalletBean;
import com.belvirix.zzsh.city.biz.CityCashPayBiz;
import com.belvirix.zzsh.city.biz.CreateRechargeOrderBiz;
import com.belvirix.zzsh.pay.AliPay;
import com.belvirix.zzsh.pay.PayBase;
import com.belvirix.zzsh.pay.WxPay;
import com.belvirix.zzsh.utils.EditTextUtil;

/**
 * 钱包充值
 */
public class MineWalletRechargeActivity extends BaseFragmentActivity implements View.OnClickListener,PayBase.OnPayResultListener {

    private EditText mRechargeAmountEt;// 充值金额
    private WalletBean mWalletBean;
    /**
     * Trimmed amount text set by judgeInput and sent as-is by walletRecharge.
     */
    private String mRechargeAmount;
    private ImageView mAlipaySelectIv;
    private ImageView mWechatSelectIv;
    /**
     * True selects Alipay and false selects WeChat; only the two method rows change it, and it
     * starts as Alipay.
     */
    private boolean bAlipayType = true;
    private CreateRechargeOrderBiz mCreateRechargeOrderBiz;
    /**
     * Set on every create-order success, even when null; the pay success callback reads its
     * pay_id, subject and order_amount.
     */
    private RechargeOrder mRechargeOrder;
    private CityCashPayBiz mPayBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.mine_wallet_recharge_activity);
    }

    @Override
    protected void findView() {
        RelativeLayout alipayEditRl = (RelativeLayout) findViewById(R.id.alipay_edit_rela);
        RelativeLayout wechatEditRl = (RelativeLayout) findViewById(R.id.wechat_edit_rela);
        mRechargeAmountEt = (EditText) findViewById(R.id.recharge_amound_et);
        mAlipaySelectIv = (ImageView) findViewById(R.id.alipay_selected_iv);
        mWechatSelectIv = (ImageView) findViewById(R.id.wechat_selected_iv);

        alipayEditRl.setOnClickListener(this);
        wechatEditRl.setOnClickListener(this);
        findViewById(R.id.recharge_rela).setOnClickListener(this);

        EditTextUtil.editWatcher(mRechargeAmountEt);
    }

    @Override
    protected void initialize() {
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        initBiz();
    }

    private void initBiz(){
        mCreateRechargeOrderBiz = new CreateRechargeOrderBiz(new CreateRechargeOrderBiz.OnCreateRechargeOrderListener() {
            @Override
            public void onSuccess(RechargeOrder data) {
                // The dialog is dismissed and shown again between the two requests, so it stays
                // visible across the whole chain.
                dismissProgressDialog();
                mRechargeOrder = data;
                if (data != null) {
                    showLoadingProgressDialog();
                    // Channel "1" is used for Alipay and "2" for WeChat; pay_id and order_amount
                    // become strings by concatenation, for example pay_id 1024 becomes "1024".
                    if(bAlipayType){
                        mPayBiz.request(data.pay_id + "", "", "1", data.order_amount + "");
                    }else{
                        mPayBiz.request(data.pay_id + "", "", "2", data.order_amount + "");
                    }
                }
            }

            @Override
            public void onFail(String failReason, int errorCode) {
                ToastUtil.show(MineWalletRechargeActivity.this, failReason);
                dismissProgressDialog();
            }
        });

        mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult data) {
                dismissProgressDialog();
                // bAlipayType is read when the payment data arrives, not when recharge was tapped,
                // so changing the method in between changes which payment class opens.
                if(bAlipayType) {//支付宝
                    AliPay alipay = new AliPay(MineWalletRechargeActivity.this);
                    alipay.setOnPayResultListener(MineWalletRechargeActivity.this);
                    // The order's pay_id is the out trade number, and subject fills both of the
                    // first two pay arguments.
                    alipay.setOutTradeNo(mRechargeOrder.pay_id + "");
                    alipay.setNotifyUrl(data.notify_url);
                    alipay.pay(mRechargeOrder.subject, mRechargeOrder.subject, mRechargeOrder.order_amount + "");
                }else{//微信支付
                    WxPay pay = new WxPay(MineWalletRechargeActivity.this);
                    pay.setOnPayResultListener(MineWalletRechargeActivity.this);
                    pay.setOutTradeNo(mRechargeOrder.pay_id + "");
                    pay.setNotifyUrl(data.notify_url);
                    pay.pay(mRechargeOrder.subject, mRechargeOrder.subject, mRechargeOrder.order_amount + "");
                }
            }

            @Override
            public void onFail(String failReason, int errorCode) {
                dismissProgressDialog();
                ToastUtil.show(MineWalletRechargeActivity.this, failReason);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_edit_rela:
                mAlipaySelectIv.setVisibility(View.VISIBLE);
                mWechatSelectIv.setVisibility(View.GONE);
                bAlipayType = true;
                break;
            case R.id.wechat_edit_rela:
                mWechatSelectIv.setVisibility(View.VISIBLE);
                mAlipaySelectIv.setVisibility(View.GONE);
                bAlipayType = false;
                break;
            case R.id.recharge_rela:// 点击确认充值
                walletRecharge();
                break;
        }
    }

    /**
     * 钱包充值
     */
    private void walletRecharge() {
        // The dialog is shown only when validation passes; both create-order callbacks dismiss it.
        if (judgeInput()) {
            showLoadingProgressDialog();
            mCreateRechargeOrderBiz.request(mRechargeAmount);
        }
    }

    /**
     * 判断输入合法性
     */
    private boolean judgeInput() {
        // Stores the trimmed text as a side effect, so walletRecharge sends exactly the value
        // checked here.
        mRechargeAmount = mRechargeAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(mRechargeAmount)) {
            ToastUtil.show(this, "请输入充值金额");
            return false;
        }

        // The string is known to be non-empty here, so the substring is in range; a leading dot
        // such as ".5" is rejected, while "0.5" passes.
        if(mRechargeAmount.substring(0, 1).equals(".")){
            ToastUtil.show(this, "请输入正确金额");
            return false;
        }

        // Values that parse to zero, such as "0" or "0.00", are rejected, while "0.01" passes.
        if (Float.valueOf(mRechargeAmount) == 0) {
            ToastUtil.show(this, "充值金额不能为0");
            return false;
        }
        return true;
    }

    @Override
    public void onPayOk() {
        dismissProgressDialog();
        ToastUtil.showImage(this, R.drawable.icon_pay_success);
        // RESULT_OK is what MineWalletActivity checks for request 256 before reloading the
        // balance.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFail(String failReason) {
        dismissProgressDialog();
        // An empty reason falls back to a generic failure message; the screen stays open so the
        // user can retry.
        if(TextUtils.isEmpty(failReason)){
            ToastUtil.show(this, "抱歉，支付失败");
        }else{
            ToastUtil.show(this, failReason);
        }
    }
}
