/*
 * Deposit data with bond and money fields, both strings.
 */
package com.belvirix.zzsh.shop.bean;

/**
 * 保证金
 */
public class BondBean {
    public String bond;
    public String money;
}
