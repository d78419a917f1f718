/*
 * Sends a one-off request that sets a member's role in the company and reports plain success or
 * failure to its Listener; the response body is ignored.
 */
package com.belvirix.zzsh.group.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置成员身份(1 部门, 2 管理员, 3 普通成员)
 */
public class CompanyMemberTypeBiz extends HttpBiz {

    private Listener mListener;

    public CompanyMemberTypeBiz(Listener listener) {
        this.mListener = listener;
    }

    public void request(int type, String memberId, String departmentId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
            params.put("member_id", memberId);
            // department_id is sent only when non-empty, so callers may pass null or an empty
            // string.
            if (!TextUtils.isEmpty(departmentId)) {
                params.put("department_id", departmentId);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the post still goes out with whatever keys were set.
            LogUtil.error(CompanyMemberTypeBiz.class, e.getMessage());
        }
        doOInPost("Company/MyStore/setMemberType", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Listener {
        void onSuccess();

        void onFailure(String errorMsg, int errorNo);
    }
}
