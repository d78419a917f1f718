/*
 * Loads the pending-approval list through OA endpoint code "1135" and returns it to the listener
 * as a List of OAApproveListBean. request combines the stored token and company id with the
 * caller's filter and page. onResponse parses a list through a Gson TypeToken, and onFailure
 * forwards the error text and code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAApproveListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAPendingApproveListBiz extends HttpBiz {
    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         *
         * @param result 返回结果
         */
        void onSuccess(List<OAApproveListBean> result);

        /**
         * 请求失败
         *
         * @param err      错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code);
    }

    public OAPendingApproveListBiz(OnCallbackListener listener) {
        super();
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * type is sent as "check" and page as "page", each only when non-empty. limit is always 50,
     * and key_search is not sent. For example, request("0", "abc", "2") posts key, company_id,
     * check=0, limit=50 and page=2.
     */
    public void request(String type, String key_search, String page) {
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
            if (!TextUtils.isEmpty(type)) {
                json.put("check", type);
            }
            json.put("limit", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("page", page);
            }
            doOAPost("1135", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The TypeToken subclass carries the generic list type at runtime to parseList.
            List<OAApproveListBean> result = parseList(response, new TypeToken<List<OAApproveListBean>>() {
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
