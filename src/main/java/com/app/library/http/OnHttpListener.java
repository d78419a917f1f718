package com.app.library.http;

/**
 * 请求结果监听器，HttpManager在主线程回调
 */
public interface OnHttpListener {

    /**
     * @param result      解析后的结果（results字段内容）
     * @param netType     响应码
     * @param requestCode 请求码
     */
    void onResponse(String result, int netType, int requestCode);

    /**
     * @param error       错误信息
     * @param errorCode   错误码（服务端status或http响应码）
     * @param requestCode 请求码
     */
    void onFailure(String error, int errorCode, int requestCode);
}
