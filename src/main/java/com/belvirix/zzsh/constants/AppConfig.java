/*
 * Holds the broadcast codes, the server base address read from the app.server system property, and
 * the debug and production switches.
 */
package com.belvirix.zzsh.constants;

public class AppConfig {
    public static final int BROADCAST_PUSH = 279080;  // 推送广播码
    public static final int BROADCAST_LOGIN = 279081; // 登录广播码

    public static final int BROADCAST_LOGOUT = 279088; // 登出广播码
    public static final String IP_PORT = System.getProperty("app.server", "https://api.app.example/");
    public static final Boolean PRODUCTION_MODEL = false;   // 生产模式
    public static final Boolean DEBUG_MODEL = true; // 调试模式
    public static final Boolean DEBUG_TEST_DATA = DEBUG_MODEL; // 调试模式
    public static String O_IN_IP_PORT = System.getProperty("app.server", IP_PORT);
    /**
     * Computed once at class load, so later assigning O_IN_IP_PORT does not change it.
     */
    public static String OA_IP_PORT = O_IN_IP_PORT + "oa/v1.0/";//O系统所有请求交互地址
}
