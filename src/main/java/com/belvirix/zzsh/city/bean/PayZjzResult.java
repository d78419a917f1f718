/*
 * Payment result fields as strings, filled when CityCashPayBiz parses its response.
 */
package com.belvirix.zzsh.city.bean;

/**
 * 支付结果(第三方支付需要的单号和通知地址)
 */
public class PayZjzResult {
    public String pay_id;
    public String order_amount;
    public String notify_url;
}
