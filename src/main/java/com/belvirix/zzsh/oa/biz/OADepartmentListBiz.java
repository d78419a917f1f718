/*
 * Fetches the stored company's department list through doOAPost, sending nothing but the token and
 * company id. The response is parsed into a List of OADepartmentListBean for the listener.
 * Failures pass the server message and code straight through.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OADepartmentListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onFailure(String error, int errno);
        void onSuccess(List<OADepartmentListBean> oaDepartmentListBeanList);
    }

    public OADepartmentListBiz(OnCallbackListener listener) {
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
        doOAPost(HttpConstants.OA_DEPARTMENT_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no listener, the result is neither parsed nor delivered.
        if (listener == null) return;
        // parseList reads the whole result as the array. The anonymous TypeToken subclass carries
        // the generic element type that Gson needs at runtime.
        List<OADepartmentListBean> list = parseList(result, new TypeToken<List<OADepartmentListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
