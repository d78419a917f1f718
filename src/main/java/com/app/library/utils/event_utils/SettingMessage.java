/*
 * Plain event object that pairs a setting's type key with its new String content, both as public
 * fields.
 */
package com.app.library.utils.event_utils;

/**
 * 设置变更的EventBus消息
 */
public class SettingMessage {

    public String type;

    public String content;

    public SettingMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
