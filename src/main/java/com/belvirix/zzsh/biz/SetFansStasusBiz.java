/*
 * Posts a follow status for one member to the setFollow route and reports plain success or failure
 * to one listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注(1)/取消关注(2)
 */
public class SetFansStasusBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public SetFansStasusBiz(OnCallBackListener listener) {
        this.mListener = listener;
    }

    /**
     * status is sent as given with no range check, together with member_id.
     */
    public void request(int status, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("status", status);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(SetFansStasusBiz.class, e.getMessage());
        }
        // The endpoint is a literal relative path rather than an HttpConstants entry, so it has to
        // be changed here if the route moves.
        doOInPost("Communication/Friends/setFollow", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onAcceptSuccess();

        void onAcceptFail(String msg, int code);
    }
}
