/*
 * Price quote for one package standard: ids, name, duration in years and months, the payable
 * amount, the old amount, an amount and an expiry time. Money values are strings, and only the
 * month count is an int.
 */
package com.belvirix.zzsh.mine.bean;

/**
 * 套餐价格
 */
public class MinePackageStandardAmountBean {
    public String combo_id;
    public String name;
    public String year_num;
    public int mouth_num;
    public String pay_amount;
    public String old_amount;
    public String amount;
    public String combo_expire_time;

    public String getCombo_id() {
        return combo_id;
    }

    public String getName() {
        return name;
    }

    public String getYear_num() {
        return year_num;
    }

    public int getMouth_num() {
        return mouth_num;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    /**
     * The only setter, so callers can replace the payable amount after the bean is built.
     */
    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getOld_amount() {
        return old_amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }
}
