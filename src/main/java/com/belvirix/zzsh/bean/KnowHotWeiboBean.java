/*
 * Data holder; isFans and isFollow are String flags, not booleans.
 */
package com.belvirix.zzsh.bean;

/**
 * 热门博主
 */
public class KnowHotWeiboBean {
    public String memberId;
    public String mid;
    public String avatar;
    public String nickname;
    public String isFans;
    public String isFollow;
}
