/*
 * Plain value object pairing a tab index with whether that tab's red-dot badge should show. Both
 * fields are public and mutable.
 */
package com.app.library.rxjava;

/**
 * 红点消息：某个标签页是否显示红点
 */
public class MsgBean {

    /*** 是否显示红点 */
    public boolean isShow;

    /*** 标签页 */
    public int tab;

    public MsgBean(boolean isShow, int tab) {
        this.isShow = isShow;
        this.tab = tab;
    }
}
