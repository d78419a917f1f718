/*
 * Loads one archive entry by id and hands the listener an OAArchiveDetailBean parsed from the
 * reply. request posts the token, company and id to OA_GET_ARCHIVE_INFO via doOInPost. onResponse
 * parses and forwards in one step, and onFailure forwards the message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAArchiveDetailBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 档案详情（含评论）
 */
public class OAArchiveDetailBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAArchiveDetailBean bean);
        void onFailure(String message, int errorCode);
    }

    public OAArchiveDetailBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_ARCHIVE_INFO, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Parsing runs only when a listener is set, and the parsed bean is passed on with no null
        // check here.
        if (listener != null) listener.onSuccess(parse(result, OAArchiveDetailBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
