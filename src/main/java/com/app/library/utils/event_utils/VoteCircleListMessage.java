/*
 * Carries a vote circle list event as a type string and an optional object; obj stays null when
 * only type is given.
 */
package com.app.library.utils.event_utils;

/**
 * 投票圈列表消息
 */
public class VoteCircleListMessage {

    public String type;

    public Object obj;

    public VoteCircleListMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public VoteCircleListMessage(String type) {
        this(type, null);
    }
}
