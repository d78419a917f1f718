package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAIndexPeopleListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
    }

    public OAIndexPeopleListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String param1, int read_level) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("param1", param1);
            object.put("read_level", read_level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_INDEX, object);
    }

    public void request(String limit, String page) {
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
        doOAPost(HttpConstants.OA_LOG_INDEX, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
    }
}
