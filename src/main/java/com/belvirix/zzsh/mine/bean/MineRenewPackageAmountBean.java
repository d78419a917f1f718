/*
 * Renewal quote for a package: its id, name, current and old amount, expiry time, and a list of
 * extension lines. Each extension line holds a name and a count as strings. This bean is not
 * Parcelable.
 */
package com.belvirix.zzsh.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 续费价格
 */
public class MineRenewPackageAmountBean {
    public String id;
    public String combo_name;
    public String amount;
    public String old_amount;
    public String combo_expire_time;
    /**
     * Starts empty, so a bean built directly can be iterated without a null check.
     */
    public List<ExtendListBean> extend_list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getOld_amount() {
        return old_amount;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public List<ExtendListBean> getExtend_list() {
        return extend_list;
    }

    /**
     * One extension line, with its name and count both kept as strings.
     */
    public static class ExtendListBean {
        public String name;
        public String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
