/*
 * Fetches one page of approval statistics. request posts the stored token and company id with an
 * int limit and page through doOAPost, and onResponse parses the reply into one
 * OAApproverStatisticalBean for the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAApproverStatisticalBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetApproverStatisticalInfoBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String msg, int code);
        void onSuccess(OAApproverStatisticalBean bean);
    }

    public GetApproverStatisticalInfoBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * limit and page are sent as JSON numbers. For example, limit 20 and page 3 go out as 20 and
     * 3, with no lower bound checked here.
     */
    public void request(int limit, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_APPROVE_STATISTICAL, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The parsed bean reaches onSuccess without a null check. When no listener is set, parsing
        // is skipped entirely.
        listener.onSuccess(parse(result, OAApproverStatisticalBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Failures pass on the error text and code, and requestCode is not used.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
