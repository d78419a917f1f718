/*
 * Renames a supplier category. request posts the token, the company id, the category id and its
 * new name to the edit-category endpoint. The listener receives the raw response text, or the
 * error and its code.
 */
package com.belvirix.zzsh.oa.purchase.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改供应商类别的名称
 */
public class EditPurchaseCheckTypeBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String error, int code);
        void onSuccess(String message);
    }

    public EditPurchaseCheckTypeBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the new name first and the id second, the opposite of the order in which they are put
     * into the JSON, so swapped arguments send the name as the id.
     */
    public void request(String name, String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("category_name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_EDIT_CHECK_TYPE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
