/*
 * Fetches the OA approval message statistics for the current company and hands the parsed
 * OAApproveMessageBean to the listener. request switches on the loading state, builds the body
 * from DaoSharedPreferences and posts it through doOAPost to endpoint code "11495". HttpBiz then
 * calls onResponse or onFailure, and both clear the loading state before the listener is told.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAApproveMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAApproveMessageBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(OAApproveMessageBean message);
        void onFail(String errmsg, int errcode);
    }

    /**
     * Receives the result. It may be null, in which case the callbacks only clear the loading
     * state and nothing is parsed or reported.
     */
    private OnListener mListener;

    public GetOAApproveMessageBiz(OnListener listener){
        mListener = listener;
    }

    /**
     * 获取OA审批消息统计详情请求
     */
    public void request() {
        isShowLoading(true);
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The key is added only when a token is stored, while company_id is sent every time.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                params.put("key", preferences.getCurrentTokenInfo());
            }
            params.put("company_id",preferences.getCompanyId());
            doOAPost("11495", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null){
            OAApproveMessageBean bean = parse(response, OAApproveMessageBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        isShowLoading(false);
        if (mListener != null){
            mListener.onFail(errmsg,errcode);
        }
    }


}
