/*
 * Data holder whose price and sales figures are Strings; favorites is an int.
 */
package com.belvirix.zzsh.bean;

/**
 * 商品详情
 */
public class GoodsDetail {
    public String goods_id;
    public String goods_name;
    public String goods_content;
    public String goods_price;
    public String goods_salenum;
    public String share_title;
    public String share_url;
    public int favorites;
}
