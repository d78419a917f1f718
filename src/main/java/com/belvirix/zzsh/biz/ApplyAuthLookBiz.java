/*
 * Asks the applyAuthLook endpoint for permission to view a friend's moments and reports the
 * outcome to a listener. request builds a JSON body with the friend id, the logged-in member's id
 * and the token, then posts it. onResponse does not read the reply, so any response counts as
 * success, and onFailure passes the message and code through.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** 申请查看朋友圈*/
public class ApplyAuthLookBiz extends HttpBiz {

    private OnApplySucessListener mListener;

    /** 构造方法
     * @param listener 添加监听
     */
    public ApplyAuthLookBiz(OnApplySucessListener listener){

        this.mListener = listener;
    }

    /**请求数据
     * @param friendId 好友ID
     */
    public void request(String friendId) {

        JSONObject param = new JSONObject();
        String apiPath = "Communication/Friends/applyAuthLook";
        try {
            // friend_id and member_id are added together or not at all, so an empty friendId sends
            // only the key; member_id comes from the stored user info.
            if (!TextUtils.isEmpty(friendId)) {
                param.put("friend_id", friendId);
                param.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            }
            // getCurrentTokenCode caches the token on this instance after its first non-empty
            // read.
            param.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(ApplyAuthLookBiz.class, e.getMessage());
        }

        // This sits outside the try block, so the post is made even after a put has thrown and
        // been logged.
        doOInPost(apiPath, param);
    }

    @Override
    public void onResponse(String result, int requestCode) {

        if (mListener != null){

            // The result string is not read; reaching onResponse is enough to report success.
            mListener.onApplySuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null)
            mListener.onApplyFail(msg, errorCode);
    }
    /** 通知结果集合监听*/
    public interface OnApplySucessListener {

        /** 申请成功时回调 */
        void onApplySuccess();

        /** 申请失败时回调 */
        void onApplyFail(String msg, int errorCode);
    }
}
