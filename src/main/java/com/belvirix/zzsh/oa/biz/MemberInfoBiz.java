/*
 * Fetches the information for one level within the current company. request posts the stored
 * token, the stored company id and the caller's level through doOInPost. onResponse parses the
 * reply into a MemberLevelBean for the OnListener, and failures are forwarded as reason and error
 * code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.MemberLevelBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取机密人员信息
 */

public class MemberInfoBiz extends HttpBiz {

    private OnListener mListener;

    /**
     * 构造方法
     *
     * @param listener 监听
     */
    public MemberInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Only the level comes from the caller. Token and company id are taken from
     * DaoSharedPreferences on each call, so switching the stored company changes what the next
     * request queries.
     */
    public void request(String level) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("level", level);
            doOInPost("Api/Level/getLevelInfo", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 成功回调
     */
    @Override public void onResponse(String response, int requestCode) {
        if (mListener != null) {


            // The whole reply becomes one MemberLevelBean, with no checks made here before it
            // reaches the listener.
            MemberLevelBean bean = parse(response, MemberLevelBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        /**
         * 成功回调
         */
        void onSuccess(MemberLevelBean bean);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFail(String reason, int errorCode);

    }
}
