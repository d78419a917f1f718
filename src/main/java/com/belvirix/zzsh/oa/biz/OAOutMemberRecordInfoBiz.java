/*
 * Looks up one out-member record through "Company/MyStore/getOutMemberRecordInfo" and hands the
 * parsed OAOutMemberRecordInfoBean to the listener, or the error text and code on failure. The
 * token and company id come from DaoSharedPreferences and are added only when non-empty.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAOutMemberRecordInfoBiz extends HttpBiz {
    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         *
         * @param result 返回结果
         */
        void onSuccess(OAOutMemberRecordInfoBean result);

        /**
         * 请求失败
         *
         * @param err      错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code);
    }

    public OAOutMemberRecordInfoBiz(OnCallbackListener listener) {
        super();
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * The type argument goes out as "id" and is left out when empty, in which case only key and
     * company_id are posted. A JSONException while the body is built ends the call without
     * posting.
     */
    public void request(String type) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            String key = sp.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key)) {
                json.put("key", key);
            }
            String company_id = sp.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                json.put("company_id", company_id);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("id", type);
            }
            doOInPost("Company/MyStore/getOutMemberRecordInfo", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // Logs the raw response at error level under the tag OAOutMemberRecord before parsing.
            // Nothing is logged when no listener is set.
            Log.e("OAOutMemberRecord", response);
            OAOutMemberRecordInfoBean result = parse(response, OAOutMemberRecordInfoBean.class);
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int erroCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, erroCode);
        }
    }
}
