/*
 * Creates a purchase order under a supplier. request reads the token and company id from
 * DaoSharedPreferences, packs them with the order fields into one JSON object, and posts it to the
 * add-order endpoint. onResponse and onFailure override HttpBiz callbacks and pass the outcome to
 * the listener given at construction.
 */
package com.belvirix.zzsh.oa.purchase.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增采购单（customerId 为供应商）: status 采购状态, categoryId 采购类别
 */
public class AddPurchaseBusinessOrderBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String info);
        void onFail(String info, int status);
    }

    public AddPurchaseBusinessOrderBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String customerId, String name, String amount, int status, String categoryId, String description) {
        JSONObject object = new JSONObject();
        // If any put throws, the exception is only printed, and the post below still goes out with
        // the keys added so far.
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("customer_id", customerId);
            object.put("name", name);
            object.put("amount", amount);
            object.put("status", status);
            object.put("category_id", categoryId);
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_ADD_ORDER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is not read; every success reports the fixed text 添加成功 (added
        // successfully) instead.
        if (listener == null) return;
        listener.onSuccess("添加成功");
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
