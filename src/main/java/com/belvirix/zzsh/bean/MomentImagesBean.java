/*
 * Holds one post image's address plus its imgX and imgY integer values.
 */
package com.belvirix.zzsh.bean;

/**
 * 帖子图片
 */
public class MomentImagesBean {
    public String img;
    public int imgX;
    public int imgY;
}
