/*
 * Sends a QR string to the check endpoint and tells one listener only whether the call succeeded
 * or failed.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询收款二维码状态
 */
public class QRStatusBiz extends HttpBiz {

    private OnGetAddrListListener mListener;

    public QRStatusBiz(OnGetAddrListListener listener) {
        this.mListener = listener;
    }

    public void request(String qr) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("qr", qr);
        } catch (JSONException e) {
            LogUtil.error(QRStatusBiz.class, e.getMessage());
        }
        // Uses doPost, unlike the other requests here, which go through doOInPost.
        doPost(HttpConstants.CHECK_QR, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is not read, so success carries no data and only the fact that
        // onResponse ran is reported.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnGetAddrListListener {
        void onSuccess();

        void onFail(String msg, int errcode);
    }
}
