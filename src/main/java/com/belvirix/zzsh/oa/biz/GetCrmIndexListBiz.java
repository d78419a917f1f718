package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCrmIndexListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> list, int currentpage);
        void onFail(String error, int errorCode);
    }

    public GetCrmIndexListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void requestnew(String is_permission, String searchContent, String param3, String param4, String param5, String param6, int currentpage, String limit, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("is_permission", is_permission);
            object.put("search_content", searchContent);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("param6", param6);
            object.put("currentpage", currentpage);
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER, object);
    }

    public void requestnew(String permission, String label1, String label2, String label3, String label4, String keyword, String year_id, String month_id, String param9, String param10, int page, int PAGE_SIZE) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("permission", permission);
            object.put("label1", label1);
            object.put("label2", label2);
            object.put("label3", label3);
            object.put("label4", label4);
            object.put("keyword", keyword);
            object.put("year_id", year_id);
            object.put("month_id", month_id);
            object.put("param9", param9);
            object.put("param10", param10);
            object.put("page", page);
            object.put("_p_a_g_e__s_i_z_e", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER, object);
    }

    public void requestnew(String param1, String param2, String param3, String param4, String param5, String param6, int param7, String param8, String limit, int page) {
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
            object.put("param6", param6);
            object.put("param7", param7);
            object.put("param8", param8);
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        try {
            JSONObject json = new JSONObject(result);
            List<CrmIndexListBean> list = parseList(json.optString("list"), new TypeToken<List<CrmIndexListBean>>() {}.getType());
            int currentpage = json.optInt("currentpage");
            listener.onSuccess(list, currentpage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
