/*
 * Minimal data holder pairing an id with a name.
 */
package com.belvirix.zzsh.bean;

/**
 * 条目
 */
public class Item {
    public String id;
    public String name;
}
