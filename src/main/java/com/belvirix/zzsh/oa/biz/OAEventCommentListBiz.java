package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAEventCommentListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
    }

    public OAEventCommentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String comment_count, String param3) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            object.put("comment_count", comment_count);
            object.put("param3", param3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_COMMENT_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
    }
}
