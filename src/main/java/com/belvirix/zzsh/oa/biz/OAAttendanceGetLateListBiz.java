package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.TotalLateBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetLateListBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onSuccess(TotalLateBean entity);
        void onFailure(String message, int code);
    }

    public OAAttendanceGetLateListBiz(Callback listener) {
        this.listener = listener;
    }

    public void getLateList(String param1, int param2, int param3, int limit, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("param1", param1);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_GETLATELAIST, object);
    }

    public void getLateList(String param1, int param2, int param3, int param4, int param5, String member_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("param1", param1);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_GETLATELAIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(parse(result, TotalLateBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
