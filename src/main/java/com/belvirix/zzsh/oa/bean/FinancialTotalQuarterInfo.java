/*
 * Holds one quarter's figures keyed by year_id and quarter_id, with pay, income and total as
 * strings.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class FinancialTotalQuarterInfo implements Serializable {
    public String year_id;
    public String pay_amount;
    public String income_amount;
    /**
     * Held separately; nothing here computes it from pay_amount and income_amount.
     */
    public String total;
    public String quarter_id;

    public String getYear_id() {
        return year_id;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public String getTotal() {
        return total;
    }

    public String getQuarter_id() {
        return quarter_id;
    }
}
