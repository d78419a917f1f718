package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAEventsDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAEventsDetailsBiz extends HttpBiz {
    private OnEventsListener listener;

    public interface OnEventsListener {
        void onEventsSuccess(OAEventsDetailsBean bean);
    }

    public OAEventsDetailsBiz(OnEventsListener listener) {
        this.listener = listener;
    }

    public void request(String id, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onEventsSuccess(parse(result, OAEventsDetailsBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
    }
}
