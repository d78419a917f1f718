/*
 * One company entry with its job list, which starts empty rather than null.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门招聘(公司)
 */
public class HotCompanyBean {
    public String id;
    public String companyId;
    public String storeName;
    public String logo;
    public List<HPHJobBean> jobList = new ArrayList<>();
}
