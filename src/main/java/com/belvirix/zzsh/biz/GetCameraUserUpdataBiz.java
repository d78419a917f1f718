/*
 * Updates which members share a company or shop camera. request posts the token together with the
 * member id, company id, type and from_type strings to the camera user endpoint, and the raw
 * response or the error goes to the listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新摄像头共享成员(加入/移出公司或店铺时)
 */
public class GetCameraUserUpdataBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraUserUpdataBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * All four values are sent as strings exactly as the caller gives them, with no checking here.
     */
    public void request(String memberId, String companyId, String type, String fromType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("member_id", memberId);
            params.put("company_id", companyId);
            params.put("type", type);
            params.put("from_type", fromType);
        } catch (JSONException e) {
            LogUtil.error(GetCameraUserUpdataBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CAMERA_USER_ADD_FRIENDS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response is passed through without parsing.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String message);

        void onFail(String msg, int errorCode);
    }
}
