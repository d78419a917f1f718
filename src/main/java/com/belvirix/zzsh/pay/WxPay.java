/*
 * Payment channel with no SDK in this build: pay only reports failure to the listener, and the
 * order stays unpaid.
 */
package com.belvirix.zzsh.pay;

import android.app.Activity;

/**
 * 微信支付。本构建不带微信支付 SDK，支付不能完成，按未支付回调失败。
 */
public class WxPay extends PayBase {

    public WxPay(Activity activity) {
        super(activity);
    }

    @Override
    public void pay(String subject, String body, String price) {
        notifyPayFail("微信支付不可用，订单未支付");
    }
}
