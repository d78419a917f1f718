/*
 * Looks up a red packet by its id and hands the parsed RedPacket or the failure to one listener.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.RedPacket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询红包状态
 */
public class RequestRedPacketBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public RequestRedPacketBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    /**
     * rp_id is always sent, and detail is added only when non-empty. Passing null or "" for detail
     * gives a body with just key and rp_id.
     */
    public void request(String redId, String detail) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("rp_id", redId);
            if (!TextUtils.isEmpty(detail)) {
                params.put("detail", detail);
            }
        } catch (JSONException e) {
            LogUtil.error(RequestRedPacketBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.REQUEST_RED_PACKET, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result is parsed into a single RedPacket, not a list, and requestCode is not
            // checked.
            mListener.onAcceptSuccess(parse(result, RedPacket.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess(RedPacket redPacket);

        void onAcceptFail(String msg, int code);
    }
}
