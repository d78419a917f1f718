/*
 * Fetches the levels assigned to the current member. request builds its body from stored session
 * data only: token, company id and the member id from user info. onResponse writes the raw reply
 * to the Android log, parses it into a ConfidentialLevelBean and passes it to the
 * OnCallBackListener. Failures are forwarded as reason and error code.
 */
package com.belvirix.zzsh.oa.biz;

import android.util.Log;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取机密人员列表
 */

public class MemberLevelBiz extends HttpBiz {

    private OnCallBackListener mListener;

    /**
     * 构造方法
     *
     * @param listener 监听
     */
    public MemberLevelBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // member_id is taken from the stored user info, so the call depends on that object
            // having been saved before request runs.
            object.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            doOInPost("Api/Level/getMemberLevels", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 成功回调
     */
    @Override public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The full reply text is logged under the tag "response" before parsing, each time a
            // reply arrives while a listener is set.
            Log.e("response", response);


            ConfidentialLevelBean bean = parse(response, ConfidentialLevelBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnCallBackListener {
        /**
         * 成功回调
         */
        void onSuccess(ConfidentialLevelBean bean);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFail(String reason, int errorCode);

    }
}
