/*
 * Carries a recycle bin event as a type string and an optional object; the one-argument
 * constructor leaves obj null.
 */
package com.app.library.utils.event_utils;

/**
 * 回收站
 */
public class EventRecycleBinMessage {

    public String type;

    public Object obj;

    public EventRecycleBinMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public EventRecycleBinMessage(String type) {
        this(type, null);
    }

}
