/*
 * Fetches the style details of one approval form by id with code "1138", sending the token and
 * company id from preferences. It passes the reply, parsed by the inherited parse into an
 * OAApproveFormDetailsBean, to the listener. Apart from that bean type, the request and callbacks
 * match OAApproveFormDetailBiz.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAApproveFormDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批样式详情
 */
public class OAApproveFormDetailsBiz extends HttpBiz {

    private OnCallBackListener listener;

    public interface OnCallBackListener {
        void onSuccess(OAApproveFormDetailsBean bean);

        void onFailure(String message, int code);
    }

    public OAApproveFormDetailsBiz(OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are added only when non-empty; with an empty id the post still goes out, just without
     * the id key.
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
            OAApproveFormDetailsBean item;
            item = parse(result, OAApproveFormDetailsBean.class);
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
