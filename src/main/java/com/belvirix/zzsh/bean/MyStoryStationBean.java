/*
 * Holds one settlement record: its id, company id and name, service type code and text, contact
 * name and phone.
 */
package com.belvirix.zzsh.bean;

/**
 * 入驻信息
 */
public class MyStoryStationBean {
    public String id;
    public String companyId;
    public String companyName;
    public String serviceType;
    public String serviceTypeText;
    public String name;
    public String phone;
}
