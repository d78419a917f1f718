/*
 * Plain holder; SearchKeyActivity reads only keyword and skips empty ones.
 */
package com.belvirix.zzsh.city.bean;

/**
 * 搜索关键字
 */
public class Keyword {
    public String id;
    public String keyword;
}
