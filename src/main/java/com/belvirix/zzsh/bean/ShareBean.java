/*
 * Holds a share link, logo URL, title and description.
 */
package com.belvirix.zzsh.bean;

/**
 * 分享信息
 */
public class ShareBean {
    public String shareUrl;
    public String logoUrl;
    public String title;
    public String description;
}
