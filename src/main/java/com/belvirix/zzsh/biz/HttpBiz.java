/*
 * Abstract base for request classes: a subclass fills in parameters, calls one of the doGet,
 * doPost or upload helpers, and gets the outcome through its own onResponse or onFailure. The
 * helpers add headers to one lazily created HttpManager, build the full URL from a base address,
 * start the request and then broadcast a loading-on signal. The shared httpListener broadcasts
 * loading-off before forwarding the result. parseResponse in getHttpManager unwraps a JSON
 * envelope whose status is compared with CODE_SUCCESS. Failures with error code 109 are turned
 * into a logout and a jump to LoginActivity. Static helpers wrap Gson to turn result text into
 * beans, lists or JSON.
 */
package com.belvirix.zzsh.biz;

import com.app.library.activity.BaseUtils;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.library.http.HttpManager;
import com.app.library.http.OnHttpListener;
import com.app.library.http.Response;
import com.app.library.utils.AesUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetListUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.utils.UpdateManager;
import com.belvirix.zzsh.utils.adapter.StringNullAdapter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des : http业务类
 */
public abstract class HttpBiz extends BaseBiz {
    /**
     * Http请求结果成功标志
     */
    public static final int CODE_SUCCESS = HttpStatus.SUCC;

    /**
     * Log tag used by sendBroadcast and parseList.
     */
    public static final String TAG = "HttpBiz";
    //当前组件是否显示加载框
    private boolean mIsShowLoading = true;

    /**
     * HTTP请求具体实现类
     */
    public HttpManager mHttpManager;

    /**
     * Called by httpListener after the loading-off broadcast, with the result text and request
     * code the listener received.
     */
    public abstract void onResponse(String result, int requestCode);

    /**
     * Called by httpListener after the loading-off broadcast. It is not called at all for the
     * first 109 failure after a logout flag reset. For later 109 failures it is called with an
     * empty message.
     */
    public abstract void onFailure(String error, int errorCode, int requestCode);

    public HttpBiz() {
    }

    /**
     * 响应监听器
     */
    public OnHttpListener httpListener = new OnHttpListener() {

        @Override
        public void onResponse(String result, int netType, int requestCode) {
            // The dismiss goes first: the subclass callback may turn loading off (isShowLoading(false)) or throw.
            dismissProgressDialog(App.getInstance());
            HttpBiz.this.onResponse(result, requestCode);
        }

        // Error code 109 is handled here before anything reaches the subclass. Any other code goes
        // straight to the dismiss and forward steps at the end.
        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            if (errorCode == 109) {
                //防止退出登录的时候多次提示
                boolean loginOut = (boolean) SPUtils.get(App.getInstance(), "is_login_out", false);
                if (!loginOut) {
                    // Tasks held by NetListUtils are cancelled first. The flag is then set, so any
                    // 109 that still arrives takes the else branch.
                    NetListUtils.getInstance().cancelTask();
                    SPUtils.put(App.getInstance(), "is_login_out", true);
                    error = "请重新登录";
                    ToastUtil.show(App.getInstance(), error);
                    App.getInstance().loginOut();
                    Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                    intent.putExtra("extra:comefrom", 35);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().startActivity(intent);
                    // Returns early: no loading-off broadcast is sent and the subclass onFailure
                    // is not called on this path.
                    return;
                } else {
                    // A logout is already recorded, so the message is blanked. The failure still
                    // falls through to the dismiss and the subclass callback.
                    error = "";
                }
            }
            dismissProgressDialog(App.getInstance());
            HttpBiz.this.onFailure(error, errorCode, requestCode);
        }
    };

    /**
     * @return Http请求接口实现类
     */
    public HttpManager getHttpManager() {
        // Created on first use and then reused, so every helper and addRequestCode on this
        // instance share the same manager and listener.
        if (mHttpManager == null) {
            mHttpManager = new HttpManager(httpListener) {
                @Override
                public Response parseResponse(Response response) throws JSONException {
                    // Throws JSONException when data is not a JSON object. That exception leaves
                    // parseResponse to the manager's own handling.
                    JSONObject jsonObj = new JSONObject(response.data);
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case is rejected as unparseable.
                    if (jsonObj.isNull("status")) {
                        throw new JSONException("error to parse!");
                    }
                    int status = jsonObj.getInt("status");
                    // responseCode is set to 200 for every envelope that parsed. Success is
                    // decided only by comparing status with CODE_SUCCESS.
                    response.responseCode = 200;
                    // Example: {"status":100,"results":{...}} marks the response ok and replaces
                    // data with the results value as text. Any other status leaves isResponseOk
                    // unchanged and fills only error.
                    if (CODE_SUCCESS == status) {
                        String data = jsonObj.getString("results");
                        response.isResponseOk = true;
                        response.data = data;
                    } else {
                        // A missing or null error field becomes an empty string, so error is never
                        // null on this branch.
                        if (!jsonObj.isNull("error")){
                            response.error = jsonObj.getString("error");
                        }else {
                            response.error = "";
                        }
                    }
                    return response;
                }
            };
        }
        return mHttpManager;
    }

    /**
     * get请求
     *
     * @param url       接口地址
     * @param paramsMap 请求参数
     */
    protected final void doGet(String url, Object... paramsMap) {
        // The token headers are added only when a token code exists, and then User-Agent is added
        // with them. User-Agent comes from the http.agent system property.
        if (!TextUtils.isEmpty(getCurrentTokenCode())) {
            getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
            getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
            getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
            LogHupa.eLogHupa("请求方法get 头部： TokenCode :***"
                    + " TokenInfo :***");
        }
        // The request is handed to the manager before the loading-on broadcast, which matches the
        // order in every other helper.
        getHttpManager().doGet(getRawPathUrl(url), paramsMap);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * @param url
     * @return 完整地址
     */
    private String getRawPathUrl(String url) {
        // Reads the app.server system property on each call and falls back to the built-in base.
        // url is appended with no separator, so the base must end where the relative path begins.
        return System.getProperty("app.server", "https://api.example/") + url;
    }

    /**
     * post请求
     *
     * @param url       接口地址
     * @param paramsMap 请求参数json对象
     */
    protected final void doPost(String url, JSONObject paramsMap) {

        // A null argument becomes an empty object, so both the manager and printURL always get a
        // JSONObject.
        if (paramsMap == null) {
            paramsMap = new JSONObject();
        }
        String urlPath = getRawPathUrl(url);
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        // Here the key header carries the token code, while doOInPost and doOAPost put the token
        // info in it.
        getHttpManager().addHeader("key", getCurrentTokenCode());
        // version is the app version code read through UpdateManager, sent as text.
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));

        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        getHttpManager().doPost(urlPath, paramsMap);


        showLoadingProgressDialog(App.getInstance());
        // Logging happens after the request has been started and never changes what is sent.
        printURL(urlPath, paramsMap, "post", false);

    }

    /**
     * @param url
     * @param paramsMap
     */
    protected final void doOInPost(String url, JSONObject paramsMap, boolean isEncrypt) {
        if (paramsMap == null) {
            paramsMap = new JSONObject();
        }
        String urlPath = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));

        getHttpManager().doPost(urlPath, paramsMap, isEncrypt);
        showLoadingProgressDialog(App.getInstance());
        printURL(urlPath, paramsMap, "post", isEncrypt);
    }

    /**
     * Unencrypted form of doOInPost, used by HuDongStautsListBiz and HuDongStautsSearchListBiz.
     */
    protected final void doOInPost(String url, JSONObject paramsMap) {
        doOInPost(url, paramsMap, false);
    }

    /**
     * Mirrors doOInPost against HttpConstants.OA_BASE_URL and is always sent without encryption.
     */
    protected final void doOAPost(String url, JSONObject paramsMap) {
        if (paramsMap == null) {
            paramsMap = new JSONObject();
        }
        String urlPath = HttpConstants.OA_BASE_URL + url;
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));

        getHttpManager().doPost(urlPath, paramsMap);
        showLoadingProgressDialog(App.getInstance());
        printURL(urlPath, paramsMap, "post", false);
    }

    /**
     * 文件上传请求
     *
     * @param url       接口地址
     * @param filePath  文件路径
     * @param fieldName 文件字段名
     */
    protected final void doUpload(String url, List<String> filePath, String fieldName) {
        // Every file is added under the same fieldName, so several files give repeated parts with
        // one name. This overload adds no key form field; the token travels only in the TokenCode
        // and TokenInfo headers.
        MultipartEntity part = new MultipartEntity();
        for (String filePathItem : filePath) {
            part.addPart(fieldName, new FileBody(new File(filePathItem)));
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        // Uses the same app.server base as doGet. Unlike doGet, the token headers are added even
        // when the token is empty.
        String path = getRawPathUrl(url);
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 头像更新请求
     *
     * @param url       接口地址
     * @param filePath  图片路径
     * @param fieldName 图片字段名
     */
    protected final void doHeadUpload(String url, List<String> filePath, String fieldName) {
        // Like doUpload, but it also sends the token code as a key form field and posts to
        // O_IN_BASE_URL.
        MultipartEntity part = new MultipartEntity();
        for (String filePathItem : filePath) {
            part.addPart(fieldName, new FileBody(new File(filePathItem)));
        }
        try {
            // The StringBody constructor with a Charset declares UnsupportedEncodingException. If
            // it is thrown, only the key part is missing and the upload still goes out.
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }


    /**
     * Only entries whose x2 is non-null become file parts. The separate counter k keeps the
     * indexes contiguous: for x2 values [a, null, b] the parts are fieldName[0]=a and
     * fieldName[1]=b.
     */
    protected final void doOinReleaseUpload(String url, List<Banner> filePath, String fieldName) {
        MultipartEntity part = new MultipartEntity();
        int k = 0;
        for (int i = 0; i < filePath.size(); i++) {
            if (filePath.get(i).x2 != null) {
                part.addPart(fieldName + "[" + k + "]", new FileBody(new File(filePath.get(i).x2)));
                k++;
            }
        }
        try {
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * @param url
     * @param filePath
     * @param fieldName
     */
    protected final void doOinUpload(String url, List<String> filePath, String fieldName) {
        // Uses BROWSER_COMPATIBLE mode with a UTF-8 charset. Each path gets its own indexed name
        // fieldName[i], with i taken straight from the list position.
        MultipartEntity part = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "", Charset.forName("UTF-8"));
        for (int i = 0; i < filePath.size(); i++) {
            FileBody mChunk = new FileBody(new File(filePath.get(i)));
            part.addPart(fieldName + "[" + i + "]", mChunk);
            Log.e("tag", mChunk.getFilename() + mChunk.getContentLength());
        }
        try {
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // getContentLength here covers all parts added so far, including the key field.
        Log.e("tag", "上传图片尺寸" + part.getContentLength());
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }


    /**
     * @param url
     * @param filePath
     * @param fieldName
     */
    protected final void doOinVoiceUpload(String url, List<String> filePath, String fieldName) {
        // Identical to doOinUpload except for the extra fixed form field from=task added below.
        MultipartEntity part = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "", Charset.forName("UTF-8"));
        for (int i = 0; i < filePath.size(); i++) {
            FileBody mChunk = new FileBody(new File(filePath.get(i)));
            part.addPart(fieldName + "[" + i + "]", mChunk);
            Log.e("tag", mChunk.getFilename() + mChunk.getContentLength());
        }
        try {
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            // Both text fields share one try block, so if key throws, from is skipped too.
            part.addPart("from", new StringBody("task", Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("tag", "上传语音尺寸" + part.getContentLength());
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Two independent counters are used: k numbers the file parts from non-null x2, and j numbers
     * the img_id fields from non-null id. One entry can add a file, an id, both or neither.
     * Example: entries (x2=a, id=null) and (x2=null, id=7) give fieldName[0]=a and img_id[0]=7.
     */
    protected final void doOinSaveUpload(String url, String id, List<Banner> filePath, String fieldName) {
        MultipartEntity part = new MultipartEntity();

        int k = 0;
        int j = 0;
        for (int i = 0; i < filePath.size(); i++) {
            String localPath = filePath.get(i).x2;
            if (localPath != null) {
                part.addPart(fieldName + "[" + k + "]", new FileBody(new File(localPath)));
                k++;
            }
            String img_id = filePath.get(i).id;
            if (img_id != null) {
                try {
                    part.addPart("img_id[" + j + "]", new StringBody((img_id), Charset.forName("UTF-8")));
                    j++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            // goods_id carries the id argument. It shares a try with key, so an exception on key
            // also drops goods_id.
            part.addPart("goods_id", new StringBody((id), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Builds the same file and img_id parts as doOinSaveUpload. The form name for id depends on
     * type.
     */
    protected final void doOinSaveStoreUpload(String url, String id, List<Banner> filePath, String fieldName, int type) {
        MultipartEntity part = new MultipartEntity();

        int k = 0;
        int j = 0;
        for (int i = 0; i < filePath.size(); i++) {
            String localPath = filePath.get(i).x2;
            if (localPath != null) {
                part.addPart(fieldName + "[" + k + "]", new FileBody(new File(localPath)));
                k++;
            }
            String img_id = filePath.get(i).id;
            if (img_id != null) {
                try {
                    part.addPart("img_id[" + j + "]", new StringBody((img_id), Charset.forName("UTF-8")));
                    j++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            // Type 1 sends id as store_id, 2 as company_id and 3 as news_id. Any other type adds
            // no id field at all.
            switch (type) {
                case 1:
                    part.addPart("store_id", new StringBody((id), Charset.forName("UTF-8")));
                    break;
                case 2:
                    part.addPart("company_id", new StringBody((id), Charset.forName("UTF-8")));
                    break;
                case 3:
                    part.addPart("news_id", new StringBody((id), Charset.forName("UTF-8")));
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }


    /**
     * 相册资源上传
     *
     * @param url
     * @param filePath
     * @param fieldName 相册id
     */
    protected final void doAlbumUpload(String url, List<String> filePath, String fieldName) {
        // Every file goes under the fixed name photo. fieldName is sent as the album_id value and
        // is not used as a part name.
        MultipartEntity part = new MultipartEntity();
        try {
            for (String filePathItem : filePath) {
                part.addPart("photo", new FileBody(new File(filePathItem)));
            }
            part.addPart("album_id", new StringBody(fieldName, Charset.forName("UTF-8")));
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Sends exactly two files, each under the part name the caller gives, plus the key field. All
     * three parts share one try block.
     */
    protected final void doVedioUpload(String url, String vedioPath, String vedioName, String imgPath, String imgName) {
        MultipartEntity part = new MultipartEntity();
        try {
            part.addPart(vedioName, new FileBody(new File(vedioPath)));
            part.addPart(imgName, new FileBody(new File(imgPath)));
            part.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = HttpConstants.O_IN_BASE_URL + url;
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 带key的文件上传
     *
     * @param url       接口地址
     * @param filePath  文件路径
     * @param fieldName 文件字段名
     */
    protected final void doUpload(String url, List<String> filePath, String fieldName, String tokenCode) {
        // Same parts as the first doUpload, with a key form field added.
        MultipartEntity part = new MultipartEntity();
        for (String filePathItem : filePath) {
            part.addPart(fieldName, new FileBody(new File(filePathItem)));
        }
        try {
            // A non-empty tokenCode argument overrides the current token code for the key field
            // only. The TokenCode header below still uses the current token.
            part.addPart("key", new StringBody(TextUtils.isEmpty(tokenCode) ? getCurrentTokenCode() : tokenCode, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        getHttpManager().addHeader("User-Agent", System.getProperty("http.agent"));
        String path = getRawPathUrl(url);
        getHttpManager().doUpload(path, part);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 显示dialog
     *
     * @param context
     */
    private void showLoadingProgressDialog(Context context) {
        // Loading-on signal. It is sent after each helper has started its request.
        sendBroadcast(context, true);
    }

    /**
     * 关闭dialog
     *
     * @param context
     */
    private void dismissProgressDialog(Context context) {
        // Loading-off signal, sent from httpListener before the subclass callback.
        sendBroadcast(context, false);
    }

    /**
     * @param context
     */
    private void sendBroadcast(Context context, Boolean state) {
        // When isShowLoading(false) is in effect, both the show and the dismiss broadcasts are
        // suppressed. A subclass that switches loading off between them therefore also suppresses
        // the dismiss.
        if (!mIsShowLoading) {
            return;
        }
        try {
            // The action is the app's own package name plus ".broadcast". The intent carries
            // BaseUtils.BROADCAST_LOADING under "intent", and under "state" it carries true for
            // show and false for dismiss.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent i = new Intent();
            i.setAction(pkgInfo.packageName + ".broadcast");
            i.putExtra("intent", BaseUtils.BROADCAST_LOADING);
            i.putExtra("state", state);
            // LocalBroadcastManager delivers only to receivers registered in this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the signal is dropped and only logged.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 是否该组件显示dialog
     *
     * @param visible
     */
    public void isShowLoading(boolean visible) {
        // Applies per instance and affects both the show and the dismiss broadcasts.
        this.mIsShowLoading = visible;
    }

    /**
     * getHttpManager is called only to make sure mHttpManager exists before it is used directly.
     */
    public void addRequestCode(int code) {
        getHttpManager();
        mHttpManager.addRequestCode(code);
    }

    /**
     * gson解析json字符串
     *
     * @param gsonStr json字符串
     * @param type    类名
     * @return gson解析并且转换后的类
     */
    protected static <T> T parse(String gsonStr, Class<T> type) {
        // Returns null when the JSON is malformed, after logging the target class and message.
        // Gson also yields null for null input, so callers must handle a null bean.
        T bean = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            // StringNullAdapter is registered for every String field, and a new Gson is built on
            // each call.
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            bean = builder.create().fromJson(gsonStr, type);
        } catch (JsonSyntaxException jsonSyntaxException) {
            LogUtil.error(type, " ：" + jsonSyntaxException.getMessage());
            jsonSyntaxException.printStackTrace();
        }
        return bean;
    }

    /**
     * 列表类的转换，泛型里面不可以从外部传进来
     *
     * @param gsonStr
     * @param typeOfT
     * @return
     */
    protected static <T> List<T> parseList(String gsonStr, Type typeOfT) {
        // The empty list is returned when parsing throws. For null input, Gson returns null, which
        // replaces the list, so the result can still be null.
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // typeOfT must carry the element type, for example from a TypeToken subclass, because
            // T is erased at run time.
            list = gson.fromJson(gsonStr, typeOfT);
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
            Log.e(TAG, "hupa gson解析失败1：" + jsonSyntaxException.getMessage());
        } catch (Exception exception) {
            Log.e(TAG, "hupa gson解析失败2：" + exception.getMessage());
        }

        return list;
    }

    /**
     * 把类转换成gsonstr
     *
     * @param obj
     * @return
     */
    protected static String toJson(Object obj) {
        // Uses a default Gson without StringNullAdapter, unlike parse.
        return new Gson().toJson(obj);
    }

    /***
     *改变请求超时时间
     */
    protected void setConnectionTime(int time) {
        // Passes the timeout straight to the shared manager, so it affects later requests on this
        // instance.
        getHttpManager().setConnectionTime(time);
    }

    /**
     * @param url
     * @param paramsMap
     */
    private void printURL(String url, JSONObject paramsMap, String method, boolean encryption) {
        // Logs a readable copy of a POST. The header values are recomputed here rather than read
        // back from HttpManager, and any value under "key" is masked.
        Log.i("请求地址", url);
        String Accept_R_L = "Accept :application/json  Content-Type :application/json";
        String user_agent = "User-Agent :" + System.getProperty("http.agent");
        String TokenInfo = "key :***";
        String version = "version :" + String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext()));
        LogHupa.iLogHupaURL(Accept_R_L + "  " + user_agent + TokenInfo + "  " + version);
        StringBuilder urlParame = new StringBuilder();
        urlParame.append("请求类型 :" + method + "   " + url);
        // A ? is added only when the URL has none. Example: URL u with parameters a=1 and key=t
        // logs as "u?a=1&key=***".
        if (!url.contains("?")) urlParame.append("?");
        if (encryption) {
            // Encrypted requests log the AES text of the whole parameter object as a single data=
            // value.
            String enCodeValue = AesUtil.encrypt(paramsMap.toString());
            LogHupa.iLogHupaURL(urlParame.toString() + "data=" + enCodeValue);
        } else {
            for (Iterator<String> iter = paramsMap.keys(); iter.hasNext(); ) {
                String key = iter.next();
                String value = null;
                try {
                    // If getString fails, value stays null and is logged as the text null.
                    value = paramsMap.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("key".equals(key)) value = "***";
                urlParame.append(key).append("=").append(value);
                if (iter.hasNext()) urlParame.append("&");
            }
            LogHupa.iLogHupaURL(urlParame.toString());
        }
    }
}
