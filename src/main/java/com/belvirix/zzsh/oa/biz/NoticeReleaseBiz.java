/*
 * Sends one of several actions, which the class doc lists as publish, open and delete, to
 * whichever path the caller supplies. Every action uses the same body: token, company id, an id
 * and a notice id string, each added only when it is non-empty. Success reports only that a reply
 * arrived, and failure forwards reason and error code to the Callback.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用，发布、课开启、删除ApIPath
 */

public class NoticeReleaseBiz extends HttpBiz {

    private Callback mCallback;

    /**
     * 构造函数
     *
     * @param callback 回调函数
     */
    public NoticeReleaseBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * 请求的网络方法，apiPath 为空时不发请求
     *
     * @param id 任务ID号
     * @param noticeIds id字符串
     * @param apiPath  apiPath
     */
    public void request(String id, String noticeIds, String apiPath) {
        // With a null or empty apiPath, request returns before building the body. Neither callback
        // then fires, so the caller gets no signal for that call.
        if (TextUtils.isEmpty(apiPath)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) object.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId())) object.put("company_id", sp.getCompanyId());
            // An empty id or noticeIds is left out of the body rather than sent as "". For
            // example, request("7", "", path) sends id but no notice_ids.
            if (!TextUtils.isEmpty(id)) object.put("id", id);
            if (!TextUtils.isEmpty(noticeIds)) object.put("notice_ids", noticeIds);
            doOAPost(apiPath, object);
        } catch (JSONException e) {

        }
    }

    /**
     * 成功回调
     */
    @Override public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            // The reply text is ignored, and onSuccess carries no data. The caller learns only
            // that onResponse was reached for this request.
            mCallback.onSuccess();
        }
    }

    /**
     * 异常回调
     */
    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(reason, errorCode);
        }
    }

    public interface Callback {

        /**
         * 成功回调
         */
        void onSuccess();

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFailure(String reason, int errorCode);

    }

}
