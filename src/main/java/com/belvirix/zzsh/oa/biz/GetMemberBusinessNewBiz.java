/*
 * Fetches member business data for a year and month and delivers it as a list of
 * OACrmParentManagerBean. The body adds year, mouth, is_permission and department_id to the stored
 * token and company id and goes to OA_CRM_CUSTOMER_MEMBERBUSINESS_NEW.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OACrmParentManagerBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberBusinessNewBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<OACrmParentManagerBean> list);
        void onFail(String message, int code);
    }

    public GetMemberBusinessNewBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Every argument is put unconditionally, so "" goes out as an empty value while null removes
     * that key; the month goes under the key mouth.
     */
    public void request(String year, String mouth, String is_permission, String departmentID) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("year", year);
            object.put("mouth", mouth);
            object.put("is_permission", is_permission);
            object.put("department_id", departmentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS_NEW, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The whole reply text is parsed as a list; TypeToken supplies the element type.
        List<OACrmParentManagerBean> list = parseList(result, new TypeToken<List<OACrmParentManagerBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
