/*
 * Requests the company's member operation-log records from "Member/Member/memberLog" and returns
 * them to the listener as a List of OAOperationRecordBean. There are three request variants, and
 * each adds the token and company id from DaoSharedPreferences when present. They differ only in
 * how the paging fields and the model are filled in. Whichever variant is used, onResponse parses
 * the body as a list and onFailure forwards the error text and code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAOperationRecordBiz extends HttpBiz {
    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         *
         * @param result 返回结果
         */
        void onSuccess(List<OAOperationRecordBean> result);

        /**
         * 请求失败
         *
         * @param err      错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code);
    }

    public OAOperationRecordBiz(OnCallbackListener listener) {
        super();
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * type is not sent. pagesize is fixed at 50, and pagenum is sent, as the given string, only
     * when page is non-empty.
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
            json.put("pagesize", 50);
            if (!TextUtils.isEmpty(page)) {
                json.put("pagenum", page);
            }
            doOInPost("Member/Member/memberLog", json);
        } catch (JSONException e) {
        }
    }

    /**
     * limit and page are put with no emptiness check, so an empty string is posted as it is. On a
     * JSONException the stack trace is printed and nothing is posted.
     */
    public void requestByLimit(String limit, String page) {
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
            json.put("pagesize", limit);
            json.put("pagenum", page);
            doOInPost("Member/Member/memberLog", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * page, limit and type go out as integers under pagenum, pagesize and model. For example, page
     * 2, limit 20 and type 3 send pagenum=2, pagesize=20 and model=3.
     */
    public void request(int page, int limit, int type) {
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
            json.put("pagenum", page);
            json.put("pagesize", limit);
            json.put("model", type);
            doOInPost("Member/Member/memberLog", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so
            // parseList can build a List of OAOperationRecordBean rather than raw maps.
            List<OAOperationRecordBean> result = parseList(response, new TypeToken<List<OAOperationRecordBean>>() {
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
