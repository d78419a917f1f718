/*
 * Serializable goods detail with price, stock, pictures and two history lists. stock_log_list
 * holds rows of stock movements, and change_log_list holds rows of edits with content, operator
 * and time. The top-level fields have no accessors; only the nested rows expose getters.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWareHouseGoodsDetailBean implements Serializable {
    public String id;
    public String depot_id;
    public String category_id;
    public String category_name;
    public String name;
    /**
     * price and stock are strings, so any arithmetic on them needs parsing first.
     */
    public String price;
    public String stock;
    public String unit;
    public String spec;
    public String description;
    public String logo;
    /**
     * pics is a list of strings and stays null, not empty, when absent.
     */
    public List<String> pics;
    public List<StockLogListBean> stock_log_list;
    public List<ChangeLogListBean> change_log_list;

    public static class ChangeLogListBean implements Serializable {
        public String content;
        public String operator;
        public String time;

        public String getContent() {
            return content;
        }

        public String getOperator() {
            return operator;
        }

        public String getTime() {
            return time;
        }
    }

    public static class StockLogListBean implements Serializable {
        public String id;
        public String name;
        public String recipient;
        public String remark;
        /**
         * Each stock row keeps its own stock text beside num and type. Only type, num and time
         * have getters.
         */
        public String stock;
        public String type;
        public String num;
        public String time;

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }
    }
}
