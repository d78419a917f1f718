/*
 * Posts the session key, company id and an is_permission flag to OA_CRM_MYCUSTOMERRED and returns
 * the reply parsed into a single GetBusCusRedInfo through the listener. Request errors go to
 * onFail with the message and code unchanged.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.bean.GetBusCusRedInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBusCusRedBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(GetBusCusRedInfo getBusCusRedInfo);
        void onFail(String error, int errorCode);
    }

    public GetBusCusRedBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String is_permission) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // The flag is sent as a JSON string here, whereas GetCustomerTrackerBiz sends its
            // is_permission as a number.
            object.put("is_permission", is_permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_MYCUSTOMERRED, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A missing listener drops the reply without parsing it.
        if (listener == null) return;
        listener.onSuccess(parse(result, GetBusCusRedInfo.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
