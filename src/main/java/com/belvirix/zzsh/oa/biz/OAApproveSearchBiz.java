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

    public void request(String flow_type_id, String start_time, String end_time, String member_id, String department_id, String level, String key7, int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("keyword", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("flow_type_id", flow_type_id);
            object.put("start_time", start_time);
            object.put("end_time", end_time);
            object.put("member_id", member_id);
            object.put("department_id", department_id);
            object.put("level", level);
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
