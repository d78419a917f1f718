/*
 * Pages through the company's policies and delivers each page along with the server's message
 * text. Both request methods post the same fields to OA_POLICY_LIST: the stored token and company,
 * limit and page. Either one can therefore drive paging. onResponse reads message and list from
 * the result object and calls onSuccess, or calls onFailure with code -1 when a JSONException
 * occurs.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OAPolicyListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String msg, int errorCode);
        void onSuccess(String message, List<OAPolicyListBean> policyListData);
    }

    public OAPolicyListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * limit and page are sent as the strings passed in; for example, request("10", "2") posts
     * limit "10" and page "2".
     */
    public void request(String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_POLICY_LIST, object);
    }

    /**
     * Builds a body identical to request's, field for field, and posts to the same endpoint.
     */
    public void requestByLimit(String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_POLICY_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            JSONObject json = new JSONObject(result);
            // optString returns a default instead of throwing, so an absent message or list key
            // does not end in onFailure. Only a JSONException does.
            String message = json.optString("message");
            List<OAPolicyListBean> policyListData = parseList(json.optString("list"), new TypeToken<List<OAPolicyListBean>>() {}.getType());
            listener.onSuccess(message, policyListData);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure("数据解析失败", -1);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
