package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveSearchBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String message, int flag);
        void onSuccess(List<ApproveListBean> resultList);
    }

    public OAApproveSearchBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String param1, String param2, String param3, String param4, String param5, String param6, String key7, int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("param1", param1);
            object.put("param2", param2);
            object.put("param3", param3);
            object.put("param4", param4);
            object.put("param5", param5);
            object.put("param6", param6);
            object.put("key7", key7);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_APPROVAL_SEARCH, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        List<ApproveListBean> list = parseList(result, new TypeToken<List<ApproveListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
