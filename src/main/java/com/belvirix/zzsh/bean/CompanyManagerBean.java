/*
 * Four int counts and a detail list that starts empty rather than null.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司管理列表
 */
public class CompanyManagerBean {
    public int dataTotal;
    public int normal;
    public int close;
    public int black;
    public List<CompanyManagerDetailBean> data = new ArrayList<>();
}
