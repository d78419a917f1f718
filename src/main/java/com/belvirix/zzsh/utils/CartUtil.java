package com.belvirix.zzsh.utils;

import com.belvirix.zzsh.bean.ShoppingCar;

import java.util.List;

/**
 * 购物车(内存中): the cart list read from the server, dropped at each start
 */
public class CartUtil {

    private static CartUtil sInstance;

    public List<ShoppingCar> mCars;

    public static synchronized CartUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CartUtil();
        }
        return sInstance;
    }
}
