/*
 * One store's group in the cart: store id and name, a store-level isSelected flag and its goods.
 */
package com.belvirix.zzsh.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中一个店铺的商品
 */
public class GroupGoods {
    public String store_id;
    public String store_name;
    public boolean isSelected;
    /**
     * Starts as an empty list, so it is not null unless reassigned.
     */
    public List<Goods> goods = new ArrayList<>();
}
