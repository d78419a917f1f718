/*
 * Loads one page of work messages: request posts the stored token, the page number and a fixed
 * page size, and onResponse parses the reply into an OAWorkMessageBoxBean. The listener receives
 * both the parsed bean and the raw JSON, so it can read fields the bean does not map.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWorkMessageBoxBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAWorkMessageBoxBiz extends HttpBiz{

    private OnCallBackListener mListener;

    public interface OnCallBackListener {
        void onSuccess(OAWorkMessageBoxBean bean, String json);

        void onFail(String msg, int code);
    }

    public OAWorkMessageBoxBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // The token is put unconditionally; Android's JSONObject.put removes the key when
            // given null, so a missing token leaves no key field. No company id is sent for this
            // request.
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("pagenum", page);
            // Page size is fixed at 30 here, unlike the performance list requests, which take it
            // from the caller.
            object.put("pagesize", 30);
            doOInPost("Communication/Message/get_workmessage", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            OAWorkMessageBoxBean bean = parse(json, OAWorkMessageBoxBean.class);
            mListener.onSuccess(bean, json);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
