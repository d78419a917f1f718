package com.app.library.http;

import org.apache.http.HttpEntity;

/**
 * 一次请求的请求内容与响应结果
 */
public class Response {
    /** 请求方式: 0 GET, 2 PUT, 4 POST */
    public int httpMethod;
    /** 请求码 */
    public int requestCode;
    /** 请求地址 */
    public String requestUrl;
    /** 请求体 */
    public HttpEntity entity;
    /** 0 普通请求, 1 上传 */
    public int requestType = 0;

    /** http状态码 */
    public int statusCode;
    /** 响应内容 */
    public String data;
    /** 错误信息 */
    public String error;
    /** 业务是否成功 */
    public boolean isResponseOk;
    /** 业务响应码 */
    public int responseCode;
}
