package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveOperateBiz extends HttpBiz {
    private OnApproveOperateListener listener;

    public interface OnApproveOperateListener {
        void onOperateFail(String message, int errorCode);
        void onOperateOk();
    }

    public OAApproveOperateBiz(OnApproveOperateListener listener) {
        this.listener = listener;
    }

    public void request(String flow_set_type, String reback_member, String id, String operate, String reason, String pass_member_id, ArrayList pics, ArrayList files) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("flow_set_type", flow_set_type);
            object.put("reback_member", reback_member);
            object.put("id", id);
            object.put("operate", operate);
            object.put("reason", reason);
            object.put("pass_member_id", pass_member_id);
            object.put("pics", pics);
            object.put("files", files);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_OPERATE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onOperateOk();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onOperateFail(error, errorCode);
    }
}
