package com.belvirix.zzsh.oa.purchase.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPurchaseBusinessOrderBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(String info);
        void onFail(String info, int status);
    }

    public AddPurchaseBusinessOrderBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String customerid, String nameet, String amountet, int mstatusid, String cagoryId, String detailet) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("customerid", customerid);
            object.put("nameet", nameet);
            object.put("amountet", amountet);
            object.put("mstatusid", mstatusid);
            object.put("cagory_id", cagoryId);
            object.put("detailet", detailet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_PURCHASE_ADD_ORDER, object);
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
