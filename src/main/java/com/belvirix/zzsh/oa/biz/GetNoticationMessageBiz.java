/*
 * Fetches the home notification message data for the stored session and delivers it parsed as
 * OAHomeNoticationMessageBean. Unlike the CRM and home calendar fetches, it posts through doOAPost
 * instead of doOInPost.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticationMessageBiz extends HttpBiz {
    private OnNoticyMessageListener listener;

    public interface OnNoticyMessageListener {
        void onSuccess(OAHomeNoticationMessageBean bean);
        void onFailure(String message, int code);
    }

    public GetNoticationMessageBiz(OnNoticyMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments; the body is only key and company_id.
     */
    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_NOTICATION_MESSAGE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The parsed bean is passed on as parse returns it.
        listener.onSuccess(parse(result, OAHomeNoticationMessageBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Errors go to the listener's onFailure with the code HttpBiz reports.
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
