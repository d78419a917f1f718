/*
 * Holds one related link's id, title, description, image and URL as plain strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 帖子的相关链接
 */
public class MomentDetailAboutBean {
    public String id;
    public String title;
    public String description;
    public String img;
    public String url;
}
