/*
 * Loads a page of business opportunities from GET_MY_BUSSINESS_LIST and delivers them as
 * CrmCutomerDetailBean.BusinessListBean entries, the nested type of the customer detail bean.
 * Callers choose only the page; the page size is fixed in request.
 */
package com.belvirix.zzsh.oa.newcrm.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商机（memberId 为空时为当前成员）: createOrder / updateOrder "asc" | "desc", 每页 20 条
 */
public class GetOAMyBusinessListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list);
        void onFail(String errmsg, int errorcode);
    }

    public GetOAMyBusinessListBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * keyword comes after the two order arguments here, unlike GetMyCustomerListBiz where it
     * precedes them, so positional calls copied between the two classes put values into the wrong
     * keys.
     */
    public void request(String memberId, String createOrder, String updateOrder, String keyword, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(memberId)) object.put("member_id", memberId);
            if (!TextUtils.isEmpty(createOrder)) object.put("create_time_order", createOrder);
            if (!TextUtils.isEmpty(updateOrder)) object.put("update_time_order", updateOrder);
            if (!TextUtils.isEmpty(keyword)) object.put("keyword", keyword);
            object.put("page", page);
            // Changing the page size means editing this constant; no caller can override it.
            object.put("limit", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_BUSSINESS_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The nested bean type is captured by the TypeToken subclass so each element is built as
        // BusinessListBean.
        List<CrmCutomerDetailBean.BusinessListBean> list = parseList(result, new TypeToken<List<CrmCutomerDetailBean.BusinessListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
