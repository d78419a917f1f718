/*
 * Plain holder; only id has a getter, so callers read name, date and is_select directly.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

/**
 * 星座：id、名称、日期范围(如 03.21-04.19)，is_select 为 1 的是我选的星座
 */
public class HomeConstellationBean implements Serializable {
    public int id;
    public String name;
    public String date;
    public int is_select;

    public int getId() {
        return id;
    }
}
