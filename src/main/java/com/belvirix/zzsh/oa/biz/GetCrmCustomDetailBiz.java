/*
 * Loads one customer's detail. request posts the customer id and an int type with the stored token
 * and company id. onResponse parses the reply into a CrmCutomerDetailBean, and a parse that yields
 * nothing is turned into a failure rather than a success.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情（含其商机 business_list）
 */
public class GetCrmCustomDetailBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String desc, int showType);
        void onSuccess(CrmCutomerDetailBean crmcustomdetailbean);
    }

    public GetCrmCustomDetailBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String customerId, int type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("customer_id", customerId);
            // type is sent as a JSON number, with no check here, so which values are accepted
            // depends on the endpoint.
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER_DETAIL, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        CrmCutomerDetailBean bean = parse(result, CrmCutomerDetailBean.class);
        // A null parse result is reported through onFail with code -1 and a fixed parse-failure
        // message, so onSuccess only ever receives a non-null bean.
        if (bean == null) {
            listener.onFail("数据解析失败", -1);
            return;
        }
        listener.onSuccess(bean);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
