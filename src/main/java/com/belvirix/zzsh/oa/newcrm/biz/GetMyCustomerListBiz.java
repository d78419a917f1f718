/*
 * Loads one page of customer entries from OA_CRM_MYCUSTOMERLIST, optionally narrowed to a
 * member_id, and returns them as CrmIndexListBean entries. request assembles the body from the
 * stored key and company id plus the optional filters, and the reply arrives through onResponse or
 * onFailure.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我负责的客户: createOrder / updateOrder "asc" | "desc". Empty filters are left out.
 */
public class GetMyCustomerListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String message, int code);
        void onSuccess(List<CrmIndexListBean> list);
    }

    public GetMyCustomerListBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * pageSize is sent as limit and comes before page in the argument list; for example
     * request(null, "", "asc", null, 10, 2) sends only create_time_order "asc" among the optional
     * keys, with limit 10 and page 2.
     */
    public void request(String memberId, String keyword, String createOrder, String updateOrder, int pageSize, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(memberId)) object.put("member_id", memberId);
            if (!TextUtils.isEmpty(keyword)) object.put("keyword", keyword);
            if (!TextUtils.isEmpty(createOrder)) object.put("create_time_order", createOrder);
            if (!TextUtils.isEmpty(updateOrder)) object.put("update_time_order", updateOrder);
            object.put("limit", pageSize);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_MYCUSTOMERLIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // No check on the parsed list happens here before onSuccess.
        List<CrmIndexListBean> list = parseList(result, new TypeToken<List<CrmIndexListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
