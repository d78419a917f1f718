package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCustomerListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String message, int code);
        void onSuccess(List<CrmIndexListBean> list);
    }

    public GetMyCustomerListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String member_id, String keyword, String param3, String param4, int pageSize, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", member_id);
            object.put("keyword", keyword);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("page_size", pageSize);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_MYCUSTOMERLIST, object);
    }

    public void request(String member_id, String param2, String param3, String param4, int pageSize, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("member_id", member_id);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("page_size", pageSize);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_MYCUSTOMERLIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<CrmIndexListBean> list = parseList(result, new TypeToken<List<CrmIndexListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
