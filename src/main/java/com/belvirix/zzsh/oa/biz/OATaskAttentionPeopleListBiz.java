/*
 * Loads a page of followed members for the current company and reports them as OALogIndexBean
 * items. request builds the body from the stored token code, the company id, a fixed limit and the
 * caller's page, then calls doOAPost under "1069". onResponse chooses by the reply's first
 * character: an object is taken to mean no list and yields an empty list, while an array is parsed
 * with parseList. onFailure forwards the error to the listener when one is set.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务关注人员列表
 */
public class OATaskAttentionPeopleListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OALogIndexBean> taskBeans);

        void onFailure(String error, int errorCode);
    }

    public OATaskAttentionPeopleListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 关注人员列表
     *
     * @param page 页码
     */
    public void request(int page) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The key comes from getCurrentTokenCode, not from getCurrentTokenInfo as in the other
            // requests in this package.
            if (!TextUtils.isEmpty(dao.getCurrentTokenCode())) {
                paramsJson.put("key", dao.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }
            // The limit is sent as the string "1000", while page is put as an int.
            paramsJson.put("limit", "1000");
            paramsJson.put("page", page);
            doOAPost("1069", paramsJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // 这里判断一下格式，表示接口请求的结果是空
        if (response.startsWith("{")) {
            List<OALogIndexBean> list = new ArrayList<>();
            listener.onSuccess(list);
        } else if (response.startsWith("[")) {
            if (listener != null) {
                // The TypeToken subclass carries the element type so the array parses to
                // OALogIndexBean items.
                List<OALogIndexBean> beanList = parseList(response, new TypeToken<List<OALogIndexBean>>() {
                }.getType());
                listener.onSuccess(beanList);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
