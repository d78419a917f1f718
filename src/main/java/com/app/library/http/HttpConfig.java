/*
 * Per-request settings read by Server: headers, sent in the order they were first added, and one
 * timeout in seconds that Server uses for both connecting and reading.
 */
package com.app.library.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求配置：头部与超时时间
 */
public class HttpConfig {
    /** 默认超时时间(单位: S) */
    public static final int DEFAULT_CONNECTION_TIME = 30;

    /**
     * Re-adding a name keeps its original position but replaces the value. Null values are stored
     * here and skipped by Server.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int connectionTime = DEFAULT_CONNECTION_TIME;

    /**
     * 每个HttpManager持有自己的配置，头部互不影响
     */
    public static HttpConfig getDefault() {
        return new HttpConfig();
    }

    /**
     * 同名头部后设置的覆盖先设置的
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made through it affect later requests that use this
        // config.
        return headers;
    }

    /**
     * @param seconds 超时连接时间(单位: S)
     */
    public void setConnectionTime(int seconds) {
        this.connectionTime = seconds;
    }

    public int getConnectionTime() {
        return connectionTime;
    }
}
