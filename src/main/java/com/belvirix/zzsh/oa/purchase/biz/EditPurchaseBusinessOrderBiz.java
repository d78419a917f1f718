/*
 * Updates an existing purchase order. request sends the token, the company id and the same fields
 * as AddPurchaseBusinessOrderBiz to the edit-order endpoint, except that the order's own id takes
 * the place of the supplier id. Results go to the listener given at construction.
 */
package com.belvirix.zzsh.oa.purchase.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改采购单: status 采购状态, categoryId 采购类别
 */
public class EditPurchaseBusinessOrderBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String info);
        void onFail(String info, int status);
    }

    public EditPurchaseBusinessOrderBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String id, String name, String amount, int status, String categoryId, String description) {
        JSONObject object = new JSONObject();
        // Any JSONException is only printed, and the post below is sent anyway with the keys added
        // before the failure.
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("name", name);
            object.put("amount", amount);
            object.put("status", status);
            object.put("category_id", categoryId);
            object.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_EDIT_ORDER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response text is ignored; every success reports the fixed message 修改成功 (modified
        // successfully).
        if (listener == null) return;
        listener.onSuccess("修改成功");
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
