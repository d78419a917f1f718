/*
 * Plain holder posted through EventBus: a String type key plus an optional payload, both public
 * and mutable.
 */
package com.app.library.utils.event_utils;

/**
 * EventBus 消息：type为EventBusConfig中的键，obj为附带的数据
 */
public class EventBusMessage {

    public String type;

    public Object obj;

    public EventBusMessage(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    /**
     * obj为null
     */
    public EventBusMessage(String type) {
        this(type, null);
    }
}
