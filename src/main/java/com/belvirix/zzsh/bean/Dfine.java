package com.belvirix.zzsh.bean;

/**
 * 读到的手机通讯录
 */
public class Dfine {
    public static java.util.List<Contact> contacts = new java.util.ArrayList<>();
}
