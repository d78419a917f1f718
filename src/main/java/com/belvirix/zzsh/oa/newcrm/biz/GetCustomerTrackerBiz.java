/*
 * Fetches the list of customer trackers from OA_CRM_CUSTOMER_TRACKER and delivers them as
 * OANewCRMCustomerTrackerBean objects, whose toString yields the tracker name. The body holds the
 * session key, company id and the permission flag.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户负责人列表（permission 1 可看全公司）
 */
public class GetCustomerTrackerBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<OANewCRMCustomerTrackerBean> list);
        void onFail(String message, int code);
    }

    public GetCustomerTrackerBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(int permission) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // permission goes out as a JSON number under is_permission; the class comment names 1
            // for the whole company, and other values are passed on unchecked.
            object.put("is_permission", permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_TRACKER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<OANewCRMCustomerTrackerBean> list = parseList(result, new TypeToken<List<OANewCRMCustomerTrackerBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Only the message and code reach the listener; requestCode is not used.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
