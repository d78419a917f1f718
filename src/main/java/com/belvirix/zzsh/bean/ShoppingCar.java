/*
 * Holds one cart line: cart and goods ids, name, price, count, picture and store, all as strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 购物车中的商品
 */
public class ShoppingCar {
    public String cart_id;
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_num;
    public String goods_pic;
    public String store_id;
    public String store_name;
}
