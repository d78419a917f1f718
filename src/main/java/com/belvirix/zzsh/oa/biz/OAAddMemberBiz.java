/*
 * Adds a member to the stored company by phone, name and department, posting to OA_ADD_MEMBER
 * through doOAPost. The two request overloads build the same body except that only the
 * four-argument one sends join_type; success carries no data, since onResponse ignores the reply
 * text.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAAddMemberBiz extends HttpBiz {
    private OnAddMemberListener listener;

    public interface OnAddMemberListener {
        void onFailure(String message, int code);
        void onSuccess();
    }

    public OAAddMemberBiz(OnAddMemberListener listener) {
        this.listener = listener;
    }

    /**
     * join_type is an int, so this overload always sends it, zero included.
     */
    public void request(String phone, String name, String department_id, int join_type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("phone", phone);
            object.put("name", name);
            object.put("department_id", department_id);
            object.put("join_type", join_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ADD_MEMBER, object);
    }

    /**
     * Omits join_type entirely; the body is otherwise identical to the overload above.
     */
    public void request(String phone, String name, String department_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("phone", phone);
            object.put("name", name);
            object.put("department_id", department_id);
        } catch (JSONException e) {
            // On a JSONException the post still goes out with whatever fields were already added.
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ADD_MEMBER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The reply is not parsed, so any content is discarded and only the fact of success
        // reaches the listener.
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
