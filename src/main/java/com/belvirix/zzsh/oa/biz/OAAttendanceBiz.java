package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(Object date);
        void onFailure(String msg, int errorCode);
    }

    public OAAttendanceBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void setSignRecord(String pid, String type, String param3, String param4, JSONObject exceptionJson) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("pid", pid);
            object.put("type", type);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("exception_json", exceptionJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
    }

    public void setSignRecord(String id, String type, String param3, String param4, String param5, double lat, double lng, String distance, String bSSID, String img) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("type", type);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("lat", lat);
            object.put("lng", lng);
            object.put("distance", distance);
            object.put("b_s_s_i_d", bSSID);
            object.put("img", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
    }

    public void setSignRecord(String id, String type, String param3, String param4, String param5, double lat, double lng, int param8, String param9, String img) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("type", type);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("lat", lat);
            object.put("lng", lng);
            object.put("param8", param8);
            object.put("param9", param9);
            object.put("img", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
    }

    public void setOutSignSave(String member_id, String pid, String explain, String stime, String etime, String img, String out_explain) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", member_id);
            object.put("pid", pid);
            object.put("explain", explain);
            object.put("stime", stime);
            object.put("etime", etime);
            object.put("img", img);
            object.put("out_explain", out_explain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
    }

    public void setManeuverSignRecord(String set_id, String param2, String param3, String param4, String param5, double lat, double lng, String distance, String bSSID, String img) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("set_id", set_id);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("lat", lat);
            object.put("lng", lng);
            object.put("distance", distance);
            object.put("b_s_s_i_d", bSSID);
            object.put("img", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
    }

    public void setManeuverSignRecord(String set_id, String param2, String param3, String param4, String param5, double lat, double lng, int param8, String param9, String img) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("set_id", set_id);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("lat", lat);
            object.put("lng", lng);
            object.put("param8", param8);
            object.put("param9", param9);
            object.put("img", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ATTENDANCE_SETSIGNRECORD, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(parse(result, Object.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
