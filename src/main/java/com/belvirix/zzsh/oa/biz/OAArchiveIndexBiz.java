/*
 * Loads the archive index for the current company and returns it as an OAArchiveIndexBean. request
 * takes no arguments: it builds the body solely from the stored token and company id and posts it
 * to OA_GET_ARCHIVE_INDEX. The two callbacks forward either the parsed bean or the failure.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAArchiveIndexBean;
import org.json.JSONException;
import org.json.JSONObject;

public class OAArchiveIndexBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAArchiveIndexBean obj);
        void onFailure(String result, int errorNo);
    }

    public OAArchiveIndexBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The token and company are read at call time, so a change in stored values takes effect on
     * the next call.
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
        doOInPost(HttpConstants.OA_GET_ARCHIVE_INDEX, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(parse(result, OAArchiveIndexBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
