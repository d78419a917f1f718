/*
 * Same flow as the category fetch, for customer sources: one page is posted to
 * OA_CRM_CUSTOMER_SOURCE, and the reply text, read as a whole, is parsed into CustomSourceBean
 * items for the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CustomSourceBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerSourceBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<CustomSourceBean> list);
        void onFail(String message, int code);
    }

    public GetCustomerSourceBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * limit and page go out as ints, unchecked; zero or negative values are passed to the server
     * as given.
     */
    public void request(int limit, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_SOURCE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no listener the reply is dropped before parsing, so parseList never runs.
        if (listener == null) return;
        List<CustomSourceBean> list = parseList(result, new TypeToken<List<CustomSourceBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Errors pass through with the text and code HttpBiz gives.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
