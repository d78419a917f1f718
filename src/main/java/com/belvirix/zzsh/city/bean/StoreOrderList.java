package com.belvirix.zzsh.city.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单中一个店铺的商品
 */
public class StoreOrderList implements Serializable {
    public String store_id;
    public String store_name;
    public String total_pay_amount;
    public List<com.belvirix.zzsh.shop.bean.Goods> goods_list = new ArrayList<>();
}
