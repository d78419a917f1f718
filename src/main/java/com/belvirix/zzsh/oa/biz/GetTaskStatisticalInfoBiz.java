/*
 * Requests task statistics for a given type and year through doOAPost and hands the parsed
 * OATaskStatisticalBean, or the failure reason and code, to the OnListener passed to the
 * constructor. request turns the loading indicator on, and both onResponse and onFailure turn it
 * off again, so the indicator covers one request's round trip. requestCode is ignored, so every
 * reply to this instance goes to the same listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务统计信息
 */

public class GetTaskStatisticalInfoBiz extends HttpBiz {

    /**
     * Receives the results. When it is null, replies are still consumed and the indicator is still
     * hidden, but nothing is reported.
     */
    private OnListener mListener;

    /**
     * 构造方法
     *
     * @param listener 监听
     */
    public GetTaskStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int type, String year_id) {
        isShowLoading(true);

        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // The key field is sent only when a token is stored. TextUtils.isEmpty treats null and
            // "" the same way, so a session without a token posts the body without key.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo()))
                object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("type", type);
            // org.json removes a mapping when put is given null, so a null year_id leaves the
            // field out of the body instead of sending a null value.
            object.put("year_id", year_id);
            doOAPost("10692", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 成功回调
     */
    @Override public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            OATaskStatisticalBean parse = parse(response, OATaskStatisticalBean.class);
            mListener.onSuccess(parse);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        /**
         * 成功回调
         */
        void onSuccess(OATaskStatisticalBean beans);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFail(String reason, int errorCode);

    }
}
