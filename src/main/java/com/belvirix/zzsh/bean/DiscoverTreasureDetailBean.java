package com.belvirix.zzsh.bean;

/**
 * 宝藏详情: the same fields as DiscoverThreasureRecordBean (rp_info, rp_list)
 */
public class DiscoverTreasureDetailBean extends DiscoverThreasureRecordBean {
}
