package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMeetingDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAMeetingDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAMeetingDetailsBean bean);
    }

    public OAMeetingDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String comapanyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("comapany_id", comapanyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(parse(result, OAMeetingDetailsBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
    }
}
