/*
 * Posts a member id together with a string of permission-group ids through doOAPost with code
 * 11601. The raw reply, or the failure message and code, is forwarded to one listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRosterMemberOfficeBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    private OnListener mListener;

    public ChangeRosterMemberOfficeBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String companyId, String groupIds, String memberId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());   //TOKEN
            // company_id is sent only when the caller's value is non-empty, with no fallback to
            // the stored company id. The token, by contrast, is always put.
            if (!TextUtils.isEmpty(companyId)) {
                params.put("company_id", companyId);            //公司ID
            }
            params.put("group_ids", groupIds);              //权限IDs
            params.put("member_id", memberId);              //成员ID
            doOAPost("11601", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
