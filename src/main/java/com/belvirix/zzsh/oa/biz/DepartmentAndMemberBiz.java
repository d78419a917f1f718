/*
 * Fetches the company's departments with their members as a DepartmentAndMemberBean list. Unlike
 * DepAndMemberBiz, it sends no tab, only the stored token and company id, through doOAPost.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentAndMemberBiz extends HttpBiz {
    private Callback listener;

    public interface Callback {
        void onFailure(String errorInfo, int errorCode);
        void onSuccess(List<DepartmentAndMemberBean> dataList);
    }

    public DepartmentAndMemberBiz(Callback listener) {
        this.listener = listener;
    }

    /**
     * This method takes no arguments: everything it sends comes from DaoSharedPreferences, so the
     * token and company id must already be stored before the call.
     */
    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.DEPARTMENT_AND_MEMBER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken keeps the DepartmentAndMemberBean element type for parseList,
        // and the result goes to onSuccess without a null check.
        List<DepartmentAndMemberBean> list = parseList(result, new TypeToken<List<DepartmentAndMemberBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
