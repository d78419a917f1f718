/*
 * Posts a department_id to the OA_ANNOUNCEMENT_GET_DEPART endpoint and delivers the reply to the
 * listener parsed into OAAnnouncementDetailsBean rather than a department-specific type.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnouncementDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDepartmentNameBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String error, int code);
        void onSuccess(OAAnnouncementDetailsBean result);
    }

    public GetDepartmentNameBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * A null department_id makes JSONObject.put drop the key, so the body then has only key and
     * company_id.
     */
    public void request(String department_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("department_id", department_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The constant carries its own oa/v1.0 prefix, so it goes against the plain base address.
        doOInPost(HttpConstants.OA_ANNOUNCEMENT_GET_DEPART, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // No listener means the reply is discarded unparsed.
        if (listener == null) return;
        listener.onSuccess(parse(result, OAAnnouncementDetailsBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Failures reach onFail with the error text and code from HttpBiz.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
