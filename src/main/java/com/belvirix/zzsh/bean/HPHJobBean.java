/*
 * Data holder for one job entry; salary bounds are Strings, not numbers.
 */
package com.belvirix.zzsh.bean;

/**
 * 招聘职位
 */
public class HPHJobBean {
    public String id;
    public String name;
    public String eduName;
    public String minsalary;
    public String maxsalary;
    public String salaryName;
}
