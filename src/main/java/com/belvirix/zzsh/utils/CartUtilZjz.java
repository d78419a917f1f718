/*
 * Holds one lazily created instance whose clearCartZjz empties the stored cart by writing an empty
 * GroupGoods list through the app's dao.
 */
package com.belvirix.zzsh.utils;

import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.shop.bean.GroupGoods;

import java.util.ArrayList;

/**
 * 购物车(本地数据库)
 */
public class CartUtilZjz {

    private static CartUtilZjz sInstance;

    public static synchronized CartUtilZjz getInstance() {
        if (sInstance == null) {
            sInstance = new CartUtilZjz();
        }
        return sInstance;
    }

    /** 清空购物车 */
    public void clearCartZjz() {
        App.getInstance().getDao().updateCartZjz(new ArrayList<GroupGoods>());
    }
}
