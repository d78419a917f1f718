/*
 * Data holder for a selectable entry; check is an int, not a boolean.
 */
package com.belvirix.zzsh.bean;

/**
 * 投诉类型
 */
public class Compalin {
    public String id;
    public String name;
    public int check;
}
