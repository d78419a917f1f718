/*
 * Turns the request fields of a Response into an Apache HttpClient call and fills statusCode and
 * data on the same object. request chooses GET, PUT or POST from httpMethod, copies the config
 * headers and attaches the entity for PUT and POST. requestUpload always POSTs and lets the
 * entity's own Content-Type take over. Both finish in execute, which builds a new client per call
 * with the config timeout and shuts it down afterwards. isResponseOk, responseCode and error are
 * not set here.
 */
package com.app.library.http;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 执行HttpManager交给的请求（Apache HttpClient），把状态码与响应内容写回Response
 */
public class Server {
    /**
     * These match the values stored in Response.httpMethod. Any other value makes newRequest
     * throw.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_PUT = 2;
    public static final int METHOD_POST = 4;

    private Server() {
    }

    /**
     * 普通请求：头部取自config，请求体为response.entity（GET无请求体）
     */
    public static Response request(Response response, HttpConfig config) throws IOException {
        HttpRequestBase request = newRequest(response.httpMethod, response.requestUrl);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            // Null values are skipped, and setHeader replaces any header of the same name.
            if (header.getValue() != null) {
                request.setHeader(header.getKey(), header.getValue());
            }
        }
        // GET carries no body, so its entity is ignored. PUT or POST with a null entity sends no
        // body.
        if (request instanceof HttpEntityEnclosingRequestBase && response.entity != null) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(response.entity);
        }
        return execute(request, response, config);
    }

    /**
     * 上传：POST multipart请求体，Content-Type取自请求体（带boundary）
     */
    public static Response requestUpload(Response response, HttpConfig config) throws IOException {
        HttpPost request = new HttpPost(response.requestUrl);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            // A configured Content-Type is dropped so it can't replace the multipart type and its
            // boundary. The comparison ignores case because header names are case-insensitive.
            if (header.getValue() != null && !"Content-Type".equalsIgnoreCase(header.getKey())) {
                request.setHeader(header.getKey(), header.getValue());
            }
        }
        HttpEntity entity = response.entity;
        if (entity != null) {
            // If the entity declares no content type, the request goes out without one.
            Header contentType = entity.getContentType();
            if (contentType != null) {
                request.setHeader(contentType);
            }
            request.setEntity(entity);
        }
        return execute(request, response, config);
    }

    private static HttpRequestBase newRequest(int httpMethod, String url) {
        switch (httpMethod) {
            case METHOD_GET:
                return new HttpGet(url);
            case METHOD_PUT:
                return new HttpPut(url);
            case METHOD_POST:
                return new HttpPost(url);
            default:
                // Thrown before any client is created, so nothing needs closing.
                throw new IllegalArgumentException("unknown http method " + httpMethod);
        }
    }

    private static Response execute(HttpRequestBase request, Response response, HttpConfig config) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        // Converts seconds to milliseconds; the default 30 gives 30000 for the connect timeout and
        // the same for the socket read timeout.
        int timeout = config.getConnectionTime() * 1000;
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        try {
            // Non-2xx statuses don't throw; they are only recorded in statusCode. Network failures
            // propagate as IOException.
            HttpResponse httpResponse = client.execute(request);
            response.statusCode = httpResponse.getStatusLine().getStatusCode();
            HttpEntity body = httpResponse.getEntity();
            // UTF-8 is used only when the response declares no charset. The body is read inside
            // the try because shutdown below releases the connection.
            response.data = body == null ? null : EntityUtils.toString(body, "UTF-8");
            return response;
        } finally {
            // Runs on success and on failure, releasing this one-off client's connections.
            client.getConnectionManager().shutdown();
        }
    }
}
