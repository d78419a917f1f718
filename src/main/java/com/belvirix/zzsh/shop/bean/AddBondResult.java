/*
 * Payment order returned for a deposit: its pay id and amount, both kept as strings as received.
 */
package com.belvirix.zzsh.shop.bean;

/**
 * 缴纳保证金的支付单
 */
public class AddBondResult {
    public String pay_id;
    public String pay_amount;
}
