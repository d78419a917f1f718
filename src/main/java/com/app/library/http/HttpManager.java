/*
 * Turns GET, POST, PUT and upload calls into Response objects that an HttpTask sends off the main
 * thread and then hands to one OnHttpListener. The do* methods build an HttpEntity (form-encoded,
 * JSON string, AES-wrapped JSON or multipart). executeAsync or doUpload fill a Response with
 * method, URL, entity and requestCode. HttpTask.doInBackground calls Server, and for status 200
 * the subclass's parseResponse; onPostExecute reports success or a failure code to the listener.
 * requestCode, starttime and the listener are instance state shared by every request made through
 * the same object.
 */
package com.app.library.http;

import com.app.library.utils.AesUtil;
import com.app.library.utils.AsyncTaskEx;
import com.app.library.utils.ContextUtils;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetListUtils;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpManager {
    /**
     * User-facing error texts that doInBackground stores in Response.error, chosen by the kind of
     * exception caught.
     */
    private static final String ERROR_OTHER = "出现错误了";
    private static final String ERROR_PARSE = "无法解析数据";
    private static final String ERROR_FAIL_CONNECTION = "连接超时";
    private static final String ERROR_NOT_NETWORK = "无法连接到网络";

    /**
     * Tag copied into each Response so the listener can tell requests apart; executeAsync puts it
     * back to -8802712 after each request.
     */
    private int requestCode;
    private HttpConfig mHttpConfig;
    private OnHttpListener listener;
    /**
     * starttime is set by each executeAsync and read by whichever task finishes, so with
     * overlapping requests the logged duration is measured from the latest start.
     */
    private long starttime = 0;
    private long endtime = 0;

    public HttpManager() {
        mHttpConfig = HttpConfig.getDefault();
        requestCode = -8802712;
    }

    public HttpManager(OnHttpListener listener) {
        mHttpConfig = HttpConfig.getDefault();
        requestCode = -8802712;

        this.listener = listener;
    }


    //执行get请求
    public final void doGet(String rawPath, Object... args) {
        // Only GET expands the path template; POST and PUT send rawPath unchanged.
        String urlPath = buildURL(rawPath, args);
        executeAsync(Server.METHOD_GET, urlPath, null);
    }

    //执行post请求
    public final void doPost(String rawPath, List<NameValuePair> params) {
        execute(Server.METHOD_POST, rawPath, params);
    }

    //执行put请求
    public final void doPut(String rawPath, List<NameValuePair> params) {
        execute(Server.METHOD_PUT, rawPath, params);
    }

    //执行post请求
    public final void doPost(String rawPath, JSONObject params, boolean isEncrypt) {


        // When encrypting, the body becomes {"data": ciphertext of the whole JSON}, the same field
        // shape onPostExecute decrypts in error bodies.
        if (isEncrypt) {
            /** 参数加密 */
            try {
                JSONObject p = new JSONObject();
                p.put("data", AesUtil.encrypt(params.toString()));

                // Uses METHOD_POST, the same code doPost passes for form parameters.
                execute(Server.METHOD_POST, rawPath, p);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure goes through a task that sends nothing (requestType -1), so it
                // arrives after the caller's loading dialog, like every other failure.
                Response response = new Response();
                response.requestCode = requestCode;
                response.requestType = -1;
                response.error = ERROR_OTHER;
                new HttpTask().execute(response);
                requestCode = -8802712;
            }
        } else {
            execute(Server.METHOD_POST, rawPath, params);
        }
    }

    //执行post请求
    public final void doPost(String rawPath, JSONObject params) {
        doPost(rawPath, params, false);
    }

    //执行put请求
    public final void doPut(String rawPath, JSONObject params) {
        // PUT with JSON is never encrypted.
        execute(Server.METHOD_PUT, rawPath, params);
    }


    /**
     * 执行请求.根据httpMethod确定请求方式，根据url确定请求路径，根据传入的参数params确定请求的参数
     *
     * @param httpMethod 请求的方式
     * @param rawPath    请求的网络路径
     * @param params     请求的参数
     */
    private void execute(int httpMethod, String rawPath, List<NameValuePair> params) {
        // A null params list leaves entity null, so the request goes out with no body.
        UrlEncodedFormEntity entity = null;

        if (params != null) {
            LogUtil.info(getClass(), "params:" + params.toString());
            try {
                // UTF-8 support is required of every JVM, so the catch is not reached in practice
                // and entity is set whenever params is non-null.
                entity = new UrlEncodedFormEntity(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }

        executeAsync(httpMethod, rawPath, entity);
    }

    /**
     * 执行请求.根据httpMethod确定请求方式，根据url确定请求路径，根据传入的参数params确定请求的参数
     *
     * @param httpMethod 请求的方式
     * @param rawPath    请求的网络路径
     * @param params     请求的参数
     */
    private void execute(int httpMethod, String rawPath, JSONObject params) {
        StringEntity entity = null;

        if (params != null) {
            LogUtil.iUrlOrRequestTime(getClass(), "params---" + params.toString());

            try {
                entity = new StringEntity(params.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
        }
        executeAsync(httpMethod, rawPath, entity);
    }


    /**
     * 上传
     *
     * @param rawPath
     * @param muitipartEntity
     */
    public final void doUpload(String rawPath, MultipartEntity muitipartEntity) {

        // Offline, the method only shows a toast and returns; the listener is never called.
        if (!NetworkUtil.isNetworkConnected(ContextUtils.getApplicationContext())) {
            ToastUtil.show(ContextUtils.getApplicationContext(), "当前网络不可用，请检查网络设置");
            return;
        }

        Response response = new Response();
        response.httpMethod = Server.METHOD_POST;
        response.requestCode = requestCode;
        response.requestUrl = rawPath;
        response.entity = muitipartEntity;
        // requestType 1 makes doInBackground call Server.requestUpload instead of Server.request.
        response.requestType = 1;


        // Unlike executeAsync, this path does not register the task with NetListUtils, set
        // starttime or reset requestCode.
        HttpTask httpTask = new HttpTask();
        httpTask.execute(response);


    }

    /**
     * 解析InputStream文件
     *
     * @param in
     * @return
     */
    public String convertToString(InputStream in) {
        // Every line, the last included, gets a trailing newline, so "a\nb" reads back as "a\nb\n"
        // and an empty stream yields "". The reader uses the platform default charset, and an
        // IOException is rethrown unchecked.
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String tmp = null;
        try {
            while ((tmp = br.readLine()) != null) {
                sb.append(tmp + "\n");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * 通过httttask进行request和response的请求和数据的传递，request请求数据，response服务器返回的数据
     */
    public class HttpTask extends AsyncTaskEx<Response, Void, Response> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Response... responses) {
            // Each execute call passes exactly one Response, so responses[0] is the whole input
            // and is also the object returned.
            Response response = responses[0];

            try {
                // executeAsync never sets requestType, so the case taken for ordinary requests
                // depends on the default Response gives it; an unmatched value such as -1 skips
                // Server entirely.
                switch (response.requestType) {
                    case 0:
                        response = Server.request(response, mHttpConfig);
                        break;
                    case 1:
                        response = Server.requestUpload(response, mHttpConfig);
                        break;

                }

                LogUtil.iUrlOrRequestTime(getClass(), "response---" + response.requestUrl + "\n" + response.data);


                // parseResponse runs only for HTTP 200; any other status returns the Response as
                // Server filled it, and isResponseOk then decides which listener method fires.
                if (response.statusCode == 200) {
                    // 得到结果, 将String转换为T
                    response = parseResponse(response);
                }

            } catch (JSONException e) {
                response.error = ERROR_PARSE;
            } catch (HttpHostConnectException e) {
                // HttpHostConnectException is a subclass of IOException, so it must be caught
                // before IOException to get its own message.
                response.error = ERROR_NOT_NETWORK;
            } catch (IOException e) {
                response.error = ERROR_FAIL_CONNECTION;
            } catch (RuntimeException e) {
                response.error = ERROR_OTHER;
            } catch (Exception e) {
                response.error = ERROR_OTHER;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // Pairs with setNetList in executeAsync; the task is removed before the listener is
            // called.
            NetListUtils.getInstance().removeNetList(this);
            try {
                if (listener != null) {
                    endtime = System.currentTimeMillis();
                    LogUtil.iUrlOrRequestTime(getClass(), "请求总共用时---" + (endtime - starttime) + " start--" + starttime + "  end--" + endtime);

                    if (response.isResponseOk) {
                        listener.onResponse(response.data, response.responseCode, response.requestCode);
                    } else {
                        if (response.error != null) {
                            LogUtil.error(getClass(), response.error + "---response error---" + response.requestUrl + "\n" + response.data);
                        }
                        LogUtil.iUrlOrRequestTime(getClass(), "请求总共用时---" + (endtime - starttime) + " start--" + starttime + "  end--" + endtime);
                        // 后台返回错误码
                        if (response.data != null && response.data.trim().length() > 0) {

                            // A non-blank error body picks the code in this order: status inside
                            // the AES-decrypted "data" field, then a top-level status, else 109.
                            // For example {"status":401} gives 401 and {"msg":"x"} gives 109; a
                            // blank body falls back to responseCode.
                            JSONObject json = new JSONObject(response.data);
                            int errorCode = 0;
                            if (!json.isNull("data")) {
                                JSONObject decryptedData = new JSONObject(AesUtil.decrypt(json.getString("data")));
                                errorCode = decryptedData.getInt("status");
                                listener.onFailure(response.error, errorCode, response.requestCode);
                            } else {
                                if (!json.isNull("status")) {
                                    errorCode = json.getInt("status");
                                    listener.onFailure(response.error, errorCode, response.requestCode);
                                } else {

                                    listener.onFailure(response.error, 109, response.requestCode);
                                }
                            }

                        } else {
                            listener.onFailure(response.error, response.responseCode, response.requestCode);
                        }
                    }
                }
            } catch (JSONException e) {
                // A body that is not JSON, or whose status is not an int, ends here and reports
                // responseCode instead.
                e.printStackTrace();
                listener.onFailure(response.error, response.responseCode, response.requestCode);

            }
        }

    }


    /**
     * 根据{url}返回最终的URL
     *
     * @param rawPath
     * @param args
     * @return
     */
    public String buildURL(String rawPath, Object... args) {
        // doGet always passes a varargs array, empty when no arguments are given, so every GET
        // goes through the template; only an explicit null returns the path unchanged.
        if (args != null) {
            UriTemplate template = new UriTemplate(rawPath);
            return template.expand(args).toString();
        }
        return rawPath;
    }


    /**
     * 配置头部: http头部
     *
     * @param name
     * @param value
     */
    public void addHeader(String name, String value) {
        // Headers and timeout go into the HttpConfig taken from HttpConfig.getDefault() in the
        // constructor and apply to every later request through this manager.
        mHttpConfig.addHeader(name, value);
    }


    /**
     * requestcode(默认-8802712)
     *
     * @param requestCode
     */
    public void addRequestCode(int requestCode) {
        // Labels only the next executeAsync request, which resets the code afterwards.
        this.requestCode = requestCode;
    }


    /**
     * @param seconds_connection 超时连接时间(单位: S)
     */
    public void setConnectionTime(int seconds_connection) {
        mHttpConfig.setConnectionTime(seconds_connection);
    }


    /**
     * 异步请求
     *
     * @param httpMethod
     * @param rawPath
     * @param entity
     */
    private void executeAsync(int httpMethod, String rawPath, HttpEntity entity) {

        if (!NetworkUtil.isNetworkConnected(ContextUtils.getApplicationContext())) {
            ToastUtil.show(ContextUtils.getApplicationContext(), "当前网络不可用，请检查网络设置");
            return;
        }
        // Recorded only after the network check passes, so a request refused offline leaves the
        // previous start time in place.
        starttime = System.currentTimeMillis();
        LogUtil.iUrlOrRequestTime(getClass(), "rawPath---" + rawPath);
        Response response = new Response();

        response.httpMethod = httpMethod;
        response.requestCode = requestCode;
        response.requestUrl = rawPath;
        response.entity = entity;
        HttpTask httpTask = new HttpTask();
        httpTask.execute(response);
        // The task is registered after execute starts it, and onPostExecute removes it when it
        // finishes.
        NetListUtils.getInstance().setNetList(httpTask);

        // Resetting here makes a code set by addRequestCode apply to a single request.
        requestCode = -8802712;
    }


    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(OnHttpListener listener) {
        // The listener is read when a task finishes, so replacing it redirects the results of
        // requests already in flight.
        this.listener = listener;
    }


    /**
     * 解析response，也就是返回的json数据
     *
     * @param response
     * @return
     * @throws Exception
     */
    public abstract Response parseResponse(Response response) throws Exception;


}
