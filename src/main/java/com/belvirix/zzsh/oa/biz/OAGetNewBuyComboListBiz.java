/*
 * Fetches the stored company's list of newly buyable packages and hands it to the listener as one
 * MineAllPaidPackageBean. The request carries only the stored token and company id, so it takes no
 * arguments. Failures pass straight through with the server's message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAGetNewBuyComboListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(MineAllPaidPackageBean myCompanyPackageBean);
        void onFailure(String error, int errorCode);
    }

    public OAGetNewBuyComboListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_NEW_BUY_COMBO_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The whole response body is parsed into the bean, and whatever parse returns is passed on
        // without a null check.
        listener.onSuccess(parse(result, MineAllPaidPackageBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
