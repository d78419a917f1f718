/*
 * Posts the read-all request for one type and reports plain success or failure to one listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作消息全部设为已读
 */
public class ReadAllLogesBiz extends HttpBiz {

    private OnDeleListener mListener;

    public ReadAllLogesBiz(OnDeleListener listener) {
        this.mListener = listener;
    }

    /**
     * type is a String here and is sent unchanged, with no check for null or empty.
     */
    public void request(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(ReadAllLogesBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.READ_ALL_LOGES, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The result body is ignored, so the listener only learns that the call succeeded.
        if (mListener != null) {
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(msg, errorCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess();

        void onSetFail(String msg, int code);
    }
}
