package com.belvirix.zzsh.city.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 待支付的订单
 */
public class CreateOrder implements Serializable {
    public String pay_id;
    public String total_pay_amount;
    public List<StoreOrderList> store_order_list = new ArrayList<>();
}
