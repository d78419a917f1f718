/*
 * Posts the stored token and company id to MASTER_INDEX_INFO and passes the reply text to the
 * listener unparsed, leaving all decoding to the caller.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMasterIndexBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String data);
        void onFail(String message, int code);
    }

    public GetMasterIndexBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments; DaoSharedPreferences is read on each call.
     */
    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MASTER_INDEX_INFO, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // result goes on as the raw string HttpBiz delivered; no JSON is read here, so a malformed
        // reply is not caught in this class.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
