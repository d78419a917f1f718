/*
 * Plain holder with no methods, so callers read its public fields directly.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;

/**
 * 审批新消息统计：未读条数(count，num 为同值的文字)、最新一条的内容和时间
 */
public class OAApproveMessageBean implements Serializable {
    public int count;
    public String num;
    public String content;
    public String time;
}
