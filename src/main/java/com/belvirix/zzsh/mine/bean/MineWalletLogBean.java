/*
 * One wallet entry: id, signed amount, description, type and the time it was added, all as
 * strings.
 */
package com.belvirix.zzsh.mine.bean;

/**
 * 钱包账户明细（一条收支记录）
 */
public class MineWalletLogBean {
    public String lg_id;
    /**
     * 变动金额，收入为正、支出为负
     */
    public String lg_av_amount;
    public String lg_desc;
    public String lg_type;
    public String lg_add_time;
}
