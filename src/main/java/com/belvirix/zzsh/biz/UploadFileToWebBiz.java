/*
 * Posts key and a scanned sid to Home/Qr/uploadLogin to let the web side upload files. Any reply
 * is reported as plain success with no body passed on. Failures reach onFail with their message
 * and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码允许网页端上传文件
 */
public class UploadFileToWebBiz extends HttpBiz {

    private OnListListener mListener;

    public UploadFileToWebBiz(OnListListener listener) {
        this.mListener = listener;
    }

    public void request(String sid) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("sid", sid);
        } catch (JSONException e) {
            LogUtil.error(UploadFileToWebBiz.class, e.getMessage());
        }
        doOInPost("Home/Qr/uploadLogin", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply body is not inspected: whatever the server returns on this path counts as
            // success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
