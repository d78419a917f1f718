/*
 * Adds a member to a company by posting the token, company id and member id to a fixed path
 * through doOInPost, then tells an optional listener whether the call succeeded; the response body
 * is ignored.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码加入公司(普通成员)
 */
public class AddCompanySuperBiz extends HttpBiz {

    private OnAddListener mListener;

    public AddCompanySuperBiz(OnAddListener listener) {
        this.mListener = listener;
    }

    public void request(String companyId, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("company_id", companyId);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            LogUtil.error(AddCompanySuperBiz.class, e.getMessage());
        }
        doOInPost("Company/MyStore/addCompanyMember", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(msg, errorCode);
        }
    }

    public interface OnAddListener {
        void onAcceptSuccess();

        /**
         * The failure callback takes the message first and the error code second, in the same
         * order as onFailure's own arguments.
         */
        void onAcceptFail(String error, int errorCode);
    }
}
