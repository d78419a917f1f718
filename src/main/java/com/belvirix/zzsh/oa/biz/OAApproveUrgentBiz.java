/*
 * Posts a change of urgency level for one approval and passes the raw response text to the
 * listener on success. The body carries the stored token and company plus the level and approval
 * id. Failures forward the HttpBiz message and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveUrgentBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onFail(String msg, int responseCode);
        void onSuccess(String response);
    }

    public OAApproveUrgentBiz(OnListener listener) {
        this.listener = listener;
    }

    /** level: the urgency level asked for; id: the approval. */
    public void request(int level, String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // Since level is an int, it is sent as a JSON number, not as text.
            object.put("level", level);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_APPROVAL_URGENT, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The whole response string is passed unparsed; callers decode it themselves if they need
        // it.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
