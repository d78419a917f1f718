/*
 * Serializable profile from a QQ login with plain getters and setters; RegisterBiz.requestThird
 * reads its openid, and its nickname and figureurl_qq_1 when reg_type is 1.
 */
package com.belvirix.zzsh.city.bean;

import java.io.Serializable;

/**
 * QQ 登录得到的资料(注册绑定手机时用)
 */
public class QQLoginBean implements Serializable {
    /**
     * Sent as openid only when non-empty.
     */
    public String openid;
    public String nickname;
    public String figureurl_qq_1;
    public String gender;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
