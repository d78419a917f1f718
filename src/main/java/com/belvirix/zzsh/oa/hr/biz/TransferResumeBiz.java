package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferResumeBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
    }

    public TransferResumeBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
    }
}
