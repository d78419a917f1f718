package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveOperateBiz extends HttpBiz {
    private OnApproveOperateListener listener;

    public interface OnApproveOperateListener {
        void onOperateOk();
        void onOperateFail(String message, int errorCode);
    }

    public OAApproveOperateBiz(OnApproveOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onOperateOk();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onOperateFail(error, errorCode);
    }
}
