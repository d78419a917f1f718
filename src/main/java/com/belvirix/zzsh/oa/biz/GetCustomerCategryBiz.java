/*
 * Fetches one page of customer categories and delivers them as CustomerCategoryBean items. request
 * posts token, company id, limit and page to OA_CRM_CUSTOMER_CATEGORY; onResponse parses the whole
 * reply text as a list, unlike the customer list, which first pulls a list field out of an object.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.CustomerCategoryBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerCategryBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<CustomerCategoryBean> list);
        void onFail(String message, int code);
    }

    public GetCustomerCategryBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * limit and page are ints sent unchecked; no range is enforced here, so zero or negative
     * values reach the server as given.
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
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_CATEGORY, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken subclass captures List<CustomerCategoryBean> as a runtime Type
        // for parseList.
        List<CustomerCategoryBean> list = parseList(result, new TypeToken<List<CustomerCategoryBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
