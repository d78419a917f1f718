/*
 * Fetches one page of a given member's logs of a chosen type and hands the parsed list to the
 * listener. request copies limit, page, type and member id into the body unchanged, next to the
 * stored token and company id. onResponse parses the whole body as a list of OALogDetailListBean.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某成员的日志（type 1 日报）
 */
public class OALogDetailRequestBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String info, int responseCode);
        void onSuccess(List<OALogDetailListBean> data);
    }

    public OALogDetailRequestBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String limit, String page, String type, String memberId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
            object.put("type", type);
            object.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only printed, and the post is sent anyway with the fields set
        // so far.
        doOAPost(HttpConstants.OA_LOG_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<OALogDetailListBean> list = parseList(result, new TypeToken<List<OALogDetailListBean>>() {}.getType());
        // The list from parseList is passed on as is, without the empty-list fallback used in the
        // log index request.
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
