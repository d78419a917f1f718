package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSendStatusBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String error, int errorCode);
        void onSuccess(String orderId);
    }

    public EditSendStatusBiz(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
