package com.belvirix.zzsh.oa.newcrm.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListByMemberBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<BusinessListByMemberInfo> businesslistbymemberinfos);
        void onFail(String desc, int showType);
    }

    public BusinessListByMemberBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String userId, String year, String mouth, String param4, String param5, String keyword, int type, int page, String size) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("user_id", userId);
            object.put("year", year);
            object.put("mouth", mouth);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("keyword", keyword);
            object.put("type", type);
            object.put("page", page);
            object.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESSLISTBYMEMBER, object);
    }

    public void request(String customerId, String year, String mouth, String param4, String param5, String param6, int type, int page, int size) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("customer_id", customerId);
            object.put("year", year);
            object.put("mouth", mouth);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("param6", param6);
            object.put("type", type);
            object.put("page", page);
            object.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESSLISTBYMEMBER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<BusinessListByMemberInfo> list = parseList(result, new TypeToken<List<BusinessListByMemberInfo>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
