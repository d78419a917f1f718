/*
 * Fetches employee location entries for a company and delivers them as a list of
 * EmployeesLocationBean; request posts to OA_COMPANY_EMPLOYEE_LOCATION, and onResponse parses the
 * entire reply as a JSON list.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEmployeesLocationBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String msg, int errorEum);
        void onSuccess(List<EmployeesLocationBean> data);
    }

    public GetEmployeesLocationBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // This second put replaces the stored company id, so the body carries the companyId
            // argument; a null argument removes the key altogether.
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_COMPANY_EMPLOYEE_LOCATION, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The TypeToken keeps the element type at run time for parseList.
        List<EmployeesLocationBean> list = parseList(result, new TypeToken<List<EmployeesLocationBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Errors pass through with the code HttpBiz gives.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
