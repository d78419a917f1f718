/*
 * Holds one search keyword with its id.
 */
package com.belvirix.zzsh.bean;

/**
 * 搜索关键字
 */
public class SearchKeywordBean {
    public String id;
    public String keyword;
}
