/*
 * Requests one page of customer-management messages for the stored company through doOInPost and
 * turns the response into a List of CrmRedMessageBean for the listener. page and limit go in as
 * numbers, so page 2 with limit 20 yields "page":2,"limit":20 in the body.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmRedMessageBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户管理的新消息列表
 */
public class OACrmMessageListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<CrmRedMessageBean> list);

        void onFailure(String msg, int errorCode);
    }

    public OACrmMessageListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int page, int limit) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("page", page);
            object.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER_MESSAGELIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Without a listener the response is not parsed at all.
        if (listener == null) return;
        // The anonymous TypeToken subclass keeps the element type List<CrmRedMessageBean> at
        // runtime. Gson needs this because erasure would otherwise leave only a raw List.
        List<CrmRedMessageBean> list = parseList(result, new TypeToken<List<CrmRedMessageBean>>() {
        }.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
