package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OALogDetailRequestBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
    }

    public OALogDetailRequestBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String param1, String param2, String sType, String param4) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("param1", param1);
            object.put("param2", param2);
            object.put("s_type", sType);
            object.put("param4", param4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
    }
}
