/*
 * Data holder for one job posting; salary bounds are Strings, and the posting carries its contact
 * name and phone number.
 */
package com.belvirix.zzsh.bean;

/**
 * 热门职位
 */
public class HotJoinWorkBean {
    public String id;
    public String companyId;
    public String companyName;
    public String name;
    public String minsalary;
    public String maxsalary;
    public String salaryName;
    public String provinceName;
    public String cityName;
    public String eduName;
    public String expName;
    public String memberName;
    public String memberPhone;
}
