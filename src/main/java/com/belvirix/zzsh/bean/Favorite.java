/*
 * Data holder of four Strings; goods_price is text, not a number.
 */
package com.belvirix.zzsh.bean;

/**
 * 收藏的商品
 */
public class Favorite {
    public String goods_id;
    public String goods_name;
    public String goods_pic;
    public String goods_price;
}
