/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
