/*
 * Removes the current user's like from a moment by posting its id and the token to
 * Communication/Moments/removeLikes. The outcome goes to a listener: success without reading the
 * reply, failure with its message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 取消亲友圈点赞 */
public class CancelLikeMomentBiz extends HttpBiz{

    private OnCancelLikeListener mListener;

    /** 构造方法
     * @param listener 添加监听
     */
    public CancelLikeMomentBiz(OnCancelLikeListener listener){

        this.mListener = listener;
    }

    /**请求数据
     * @param momentId 亲友圈消息ID
     */
    public void request(String momentId) {

        JSONObject param = new JSONObject();
        String apiPath = "Communication/Moments/removeLikes";
        try {
            // mid is added only for a non-empty momentId, so an empty id sends just the key.
            if (!TextUtils.isEmpty(momentId))
                param.put("mid", momentId);
            // The token comes from getCurrentTokenCode, which caches it on this instance after the
            // first non-empty read.
            param.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(CancelLikeMomentBiz.class, e.getMessage());
        }

        // Outside the try, so the request is sent even if building the body logged an error.
        doOInPost(apiPath, param);
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // The reply is ignored; reaching here reports success.
        if (mListener != null)
            mListener.onCancelSuccess();
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onCancelFail(msg, errorCode);
    }
    /** 取消点赞监听*/
    public interface OnCancelLikeListener {

        /** 取消成功时回调 */
        void onCancelSuccess();
        /** 取消失败时回调 */
        void onCancelFail(String msg, int errorCode);
    }
}
