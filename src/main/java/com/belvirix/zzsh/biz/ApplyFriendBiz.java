/*
 * Posts a friend request to the applyFriend endpoint and forwards the outcome to a listener.
 * request builds the body from the target id, an optional message, the moments-visibility flag,
 * the apply type and the token. onResponse reports success without reading the reply, and
 * onFailure passes the message and error code on unchanged.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 申请添加好友*/
public class ApplyFriendBiz extends HttpBiz {

    private OnApplyListener mListener;

    /** 构造方法
     * @param listener 添加监听
     */
    public ApplyFriendBiz(OnApplyListener listener){

        this.mListener = listener;
    }

    /**请求数据
     * @param friendId 好友ID
     * @param message 提示消息
     * @param myFriend 是否能看自己的朋友圈
     * @param applyType 申请类型
     */
    public void request(String friendId, String message, int myFriend, int applyType) {

        JSONObject param = new JSONObject();
        String apiPath = "Communication/Friends/applyFriend";
        try {
            // An empty or null friendId or message is left out of the body rather than sent as an
            // empty string.
            if (!TextUtils.isEmpty(friendId))
                param.put("friend_id", friendId);
            if (!TextUtils.isEmpty(message))
                param.put("msg", message);
            // myFriend goes out as moment_my_open and applyType as apply_type, both as JSON
            // numbers.
            param.put("moment_my_open", myFriend);
            param.put("key", getCurrentTokenCode());
            param.put("apply_type", applyType);
        } catch (JSONException e) {
            LogUtil.error(ApplyFriendBiz.class, e.getMessage());
        }

        // Called after the try/catch, so the request is sent even when building the body logged an
        // error.
        doOInPost(apiPath, param);
    }

    @Override
    public void onResponse(String result, int requestCode) {

        if (mListener != null){

            // The reply body is ignored here.
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onAddFail(msg, errorCode);
    }
    /** 通知结果集合监听*/
    public interface OnApplyListener {

        /** 添加好友成功时回调 */
        void onAddSuccess();

        /** 添加好友失败时回调 */
        void onAddFail(String msg, int errorCode);
    }
}
