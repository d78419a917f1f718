/*
 * Plain VIP package record with an order type, a goods name and a price held as a double.
 */
package com.belvirix.zzsh.bean;

/**
 * VIP 套餐
 */
public class Buy {
    public String order_type;
    public String goods_name;
    public double price;
}
