/*
 * Holds one sensitive word and its id, both strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 敏感字
 */
public class SensitiveWordBean {
    public String id;
    public String word;
}
