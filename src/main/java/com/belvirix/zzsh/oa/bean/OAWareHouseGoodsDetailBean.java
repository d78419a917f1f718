package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWareHouseGoodsDetailBean implements Serializable {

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
