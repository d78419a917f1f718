/*
 * Data holder pairing a category id with its name.
 */
package com.belvirix.zzsh.bean;

/**
 * 商品分类
 */
public class GoodsClass {
    public String gc_id;
    public String gc_name;
}
