/*
 * Wraps the default EventBus instance. register and unRegister check isRegistered first, so
 * repeated or unmatched calls do nothing. post wraps a bare String into an EventBusMessage so that
 * subscribers to that class receive it.
 */
package com.app.library.utils.event_utils;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * EventBus 注册、注销、发送
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * 注册(已注册时不重复注册)
     */
    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so an already registered
        // object is skipped.
        if (subscriber == null || EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            // EventBus throws EventBusException for a subscriber with no @Subscribe methods; it is
            // caught and logged rather than crashing the caller.
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            Log.e("EventBusUtils", String.valueOf(e.getMessage()));
        }
    }

    /**
     * 注销(未注册时不做处理)
     */
    public static void unRegister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 同unRegister
     */
    public static void unregister(Object subscriber) {
        unRegister(subscriber);
    }

    /**
     * 发送事件(只给了EventBusConfig中的键时，发送该键的EventBusMessage)
     */
    public static void post(Object event) {
        if (event != null) {
            // A String is treated as a type key, so post("x") delivers new EventBusMessage("x",
            // null); any other object is posted unchanged.
            EventBus.getDefault().post(event instanceof String ? new EventBusMessage((String) event) : event);
        }
    }
}
