package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAWareHouseGoodsDetailBean implements Serializable {

    public static class ChangeLogListBean implements Serializable {
        private String content;
        private String operator;
        private String time;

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
        private String type;
        private String num;
        private String time;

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
