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

    public void request(String flow_set_type, String reback_member, String iD, String param4, String reasonStr, String pass_member_id, ArrayList listPicture, ArrayList listAnnex) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("flow_set_type", flow_set_type);
            object.put("reback_member", reback_member);
            object.put("i_d", iD);
            object.put("param4", param4);
            object.put("reason_str", reasonStr);
            object.put("pass_member_id", pass_member_id);
            object.put("list_picture", listPicture);
            object.put("list_annex", listAnnex);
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
