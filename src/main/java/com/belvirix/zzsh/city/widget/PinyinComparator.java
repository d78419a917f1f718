package com.belvirix.zzsh.city.widget;

import com.belvirix.zzsh.bean.City;

import java.util.Comparator;

/**
 * 城市排序："#"（定位）最前，"&"（热门）其次，其余按首字母 A-Z
 */
public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        return rank(o1.firstNamePy) - rank(o2.firstNamePy) != 0
                ? rank(o1.firstNamePy) - rank(o2.firstNamePy)
                : key(o1.firstNamePy).compareTo(key(o2.firstNamePy));
    }

    private static int rank(String letter) {
        if ("#".equals(letter)) {
            return 0;
        }
        if ("&".equals(letter)) {
            return 1;
        }
        return 2;
    }

    private static String key(String letter) {
        return letter == null ? "" : letter.toUpperCase();
    }
}
