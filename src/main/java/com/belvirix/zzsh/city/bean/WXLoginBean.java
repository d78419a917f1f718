/*
 * Serializable profile from a WeChat login; RegisterBiz.requestThird reads its unionid, and its
 * nickname and headimgurl when reg_type is not 1.
 */
package com.belvirix.zzsh.city.bean;

import java.io.Serializable;

/**
 * 微信登录得到的资料(注册绑定手机时用)
 */
public class WXLoginBean implements Serializable {
    public String unionid;
    public String nickname;
    public String headimgurl;
    /**
     * Has a setter but no getter, so readers use the public field.
     */
    public int sex;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
