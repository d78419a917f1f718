/*
 * Base for payment channels. Callers set the order number, notify URL and result listener, then
 * call pay. Subclasses report through notifyPayFail, which hands the failure to the listener on
 * the UI thread.
 */
package com.belvirix.zzsh.pay;

import android.app.Activity;

/**
 * 支付基类：订单号、回调地址和支付结果回调
 */
public abstract class PayBase {

    protected Activity mActivity;
    protected String mOutTradeNo;
    protected String mNotifyUrl;
    protected OnPayResultListener mOnPayResultListener;

    public PayBase(Activity activity) {
        this.mActivity = activity;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.mOutTradeNo = outTradeNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.mNotifyUrl = notifyUrl;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        this.mOnPayResultListener = listener;
    }

    /**
     * 发起支付
     *
     * @param subject 商品名称
     * @param body    商品描述
     * @param price   金额（元）
     */
    public abstract void pay(String subject, String body, String price);

    protected void notifyPayFail(final String msg) {
        // With no listener set, the failure is dropped silently.
        if (mOnPayResultListener == null) {
            return;
        }
        if (mActivity != null) {
            // Posting to the UI thread lets the listener touch views even when pay runs on a
            // worker thread; with no activity, the listener is called on the current thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnPayResultListener.onPayFail(msg);
                }
            });
        } else {
            mOnPayResultListener.onPayFail(msg);
        }
    }

    public interface OnPayResultListener {
        void onPayOk();

        void onPayFail(String msg);
    }
}
