/*
 * Saves the analysis assistant switches for the current company and passes the raw response string
 * to an OnListener. request turns the loading indicator on before building the body, and each
 * callback turns it off before notifying the listener. Each switch argument is optional and sent
 * under its own field name.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：分析助手，设置
 */

public class SetAnalysisSettingBiz extends HttpBiz {

    private OnListener mListener;

    public SetAnalysisSettingBiz(OnListener onListener) {
        mListener = onListener;
    }

    /**
     * 设置分析助手
     *
     * @param customer    客户跟踪
     * @param purchase    请购助手
     * @param education   合同助手
     * @param manageDaily 费用日报
     * @param baseDaily   基地日报
     */
    public void request(String customer, String purchase, String education,
                        String manageDaily, String baseDaily) {
        // Switched on before the body is built; onResponse and onFailure both switch it off again.
        isShowLoading(true);
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferencesInstance.getCurrentTokenInfo())) {
                json.put("key", preferencesInstance.getCurrentTokenInfo());
            }
            // company_id is sent unconditionally, unlike the key, which is added only when the
            // token is non-empty.
            json.put("company_id", preferencesInstance.getCompanyId());
            // A null or empty argument omits that field, so each switch is sent only when given.
            // Passing all empty values sends only key and company_id.
            if (!TextUtils.isEmpty(customer)) {
                json.put("customer", customer);
            }
            if (!TextUtils.isEmpty(purchase)) {
                json.put("purchase", purchase);
            }
            if (!TextUtils.isEmpty(education)) {
                json.put("education", education);
            }
            if (!TextUtils.isEmpty(manageDaily)) {
                json.put("manage_daily", manageDaily);
            }
            if (!TextUtils.isEmpty(baseDaily)) {
                json.put("base_daily", baseDaily);
            }

            // A JSONException skips the post, and neither callback then runs.
            doOInPost("Api/Analysis/setAnalysisSwitch", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The response is passed on unparsed, so the caller decides how to read it.
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String str);

        void onFail(String message, int errCode);
    }
}
