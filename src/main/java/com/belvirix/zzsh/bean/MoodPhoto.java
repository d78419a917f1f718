/*
 * Pairs an in-memory Bitmap with a thumbnail URI string and an int type.
 */
package com.belvirix.zzsh.bean;

/**
 * 待发布的图片
 */
public class MoodPhoto {
    public int type;
    public android.graphics.Bitmap photo;
    public String thumbnailUri;
}
