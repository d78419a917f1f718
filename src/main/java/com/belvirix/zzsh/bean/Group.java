/*
 * Data holder of three Strings: id, name and logo.
 */
package com.belvirix.zzsh.bean;

/**
 * 群组
 */
public class Group {
    public String group_id;
    public String group_name;
    public String group_logo;
}
