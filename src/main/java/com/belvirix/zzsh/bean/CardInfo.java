/*
 * Data holder whose counts and flags are Strings; company_info is a nested CompanyInfo that stays
 * null until assigned.
 */
package com.belvirix.zzsh.bean;

/**
 * 名片信息(工作台)
 */
public class CardInfo {
    public String flag;
    public String name;
    public String email;
    public String description;
    public String message_count;
    public String fans_num;
    public String is_open_wallet;
    public String is_open_resumejob;
    public String qrcode;
    public CompanyInfo company_info;
}
