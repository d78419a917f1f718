/*
 * Fetches one approval form by id with code "1138" and hands the reply, parsed by the inherited
 * parse into an OAApproveFormDetailBean, to the listener. OAApproveFormDetailsBiz sends the
 * identical body with the same code and differs only in the bean it parses into.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAApproveFormDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveFormDetailBiz extends HttpBiz {

    private OnCallBackListener listener;

    public interface OnCallBackListener {
        void onSuccess(OAApproveFormDetailBean bean);

        void onFailure(String message, int code);
    }

    public OAApproveFormDetailBiz(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * The token, stored company id and id are each added only when non-empty; an empty id still
     * posts the request, just without it.
     */
    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                object.put("company_id", sp.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                object.put("id", id);
            }
            doOAPost("1138", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestId) {
        if (listener != null) {
            OAApproveFormDetailBean item;
            item = parse(result, OAApproveFormDetailBean.class);
            listener.onSuccess(item);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorNo, int requestId) {
        if (listener != null) {
            listener.onFailure(errorMsg, errorNo);
        }
    }


}
