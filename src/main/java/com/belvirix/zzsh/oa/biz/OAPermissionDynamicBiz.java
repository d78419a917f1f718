/*
 * Pages through permission-change records via OA endpoint code "1153" and returns them as a List
 * of OAPermissionDynamicBean. Both request overloads build the body from the stored token and
 * company id plus paging. They differ in whether the limit is fixed or passed in, and whether the
 * page is a String or an int. onResponse parses a list through a Gson TypeToken, and onFailure
 * forwards the error text and code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPermissionDynamicBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionDynamicBiz extends HttpBiz {
    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         *
         * @param result 返回结果
         */
        void onSuccess(List<OAPermissionDynamicBean> result);

        /**
         * 请求失败
         *
         * @param err      错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code);
    }

    public OAPermissionDynamicBiz(OnCallbackListener listener) {
        super();
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * type is not sent. limit is fixed at 50, and page is added, as the given string, only when
     * non-empty.
     */
    public void request(String type, String page) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            String key = sp.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                json.put("key", key);
            }
            String company_id = sp.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                json.put("company_id", company_id);
            }
            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            doOAPost("1153", json);
        } catch (JSONException e) {
        }
    }

    /**
     * The company id is added when it is set, and key_search itself is never
     * sent. size goes out as "limit" and is left out when empty.
     */
    public void request(String size, int page, String key_search) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            String key = sp.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                json.put("key", key);
            }
            // getCompanyId is read twice, once for the check and once for the value that is put.
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                json.put("company_id", sp.getCompanyId());
            }
            if (!TextUtils.isEmpty(size)) {
                json.put("limit", size);
            }
            // The text form of an int always has at least one digit, so page is always sent. For
            // example, page 0 goes out as page=0.
            if (!TextUtils.isEmpty(page + "")) {
                json.put("page", page);
            }
            doOAPost("1153", json);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the element type at runtime, so parseList
            // builds typed OAPermissionDynamicBean items.
            List<OAPermissionDynamicBean> result = parseList(response, new TypeToken<List<OAPermissionDynamicBean>>() {
            }.getType());
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int erroCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, erroCode);
        }
    }
}
