/*
 * Recharge order returned by CreateRechargeOrderBiz: pay id, amount and subject as strings.
 */
package com.belvirix.zzsh.city.bean;

/**
 * 充值订单
 */
public class RechargeOrder {
    public String pay_id;
    public String order_amount;
    public String subject;
}
