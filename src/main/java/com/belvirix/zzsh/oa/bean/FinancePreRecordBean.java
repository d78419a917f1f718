/*
 * Holds income and pay totals as strings together with a list of DataBean records; nothing here
 * sums the records or checks them against the totals.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class FinancePreRecordBean implements Serializable {
    public String income_amount;
    public String pay_amount;

    public String getIncome_amount() {
        return income_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String title;
        /**
         * Text, so any arithmetic needs the caller to parse it first.
         */
        public String amount;
        public String remark;
        public String member_name;
        public String time;
        public String status;
    }
    /**
     * Null until assigned; getData returns the list itself.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
