package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCrmCustomDetailBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String desc, int showType);
        void onSuccess(CrmCutomerDetailBean crmcustomdetailbean);
    }

    public GetCrmCustomDetailBiz(OnListener listener) {
        this.listener = listener;
    }

    public void OnListener() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER_DETAIL, object);
    }

    public void request(String customerId, int param2) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("customer_id", customerId);
            object.put("param2", param2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER_DETAIL, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(parse(result, CrmCutomerDetailBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
