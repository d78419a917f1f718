/*
 * Fetches the app's share content. request posts an empty JSON object to AppShare, with no token.
 * The reply body is converted to a ShareBean for onSuccess, while errors go to onFail with their
 * text and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.ShareBean;

import org.json.JSONObject;

/**
 * 获取app分享信息
 *
 */
public class GetShareInfoBiz extends HttpBiz {
    private OnShareCallBackListener mListener;

    public GetShareInfoBiz(OnShareCallBackListener mListener) {
        this.mListener = mListener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        doOInPost("Home/Public/AppShare", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Without a listener, the response is dropped before any parsing.
        if (mListener == null)
            return;
        if (mListener != null) {
            ShareBean bean = parse(result, ShareBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }

    public interface OnShareCallBackListener {
        void onSuccess(ShareBean bean);

        void onFail(String error_msg, int code);
    }
}
