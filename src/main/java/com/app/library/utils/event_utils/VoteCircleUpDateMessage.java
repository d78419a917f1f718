/*
 * Carries a vote circle data update as a type string and an optional object; the one-argument
 * constructor sets obj to null.
 */
package com.app.library.utils.event_utils;

/**
 * 投票圈 更新数据
 */
public class VoteCircleUpDateMessage {
    public String type;

    public Object obj;

    public VoteCircleUpDateMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public VoteCircleUpDateMessage(String type) {
        this(type, null);
    }
}
