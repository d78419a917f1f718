/*
 * Sends a groupid and groupname pair for the stored company through doOAPost. It reports back with
 * onEditSuccess, which carries no response data, or with onEditFailure and the error message and
 * code. The listener may be null, in which case both outcomes are dropped.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAEditMemberBiz extends HttpBiz {
    private OnEditListener listener;

    public interface OnEditListener {
        void onEditSuccess();
        void onEditFailure(String msg, int code);
    }

    public OAEditMemberBiz(OnEditListener listener) {
        this.listener = listener;
    }

    public void updataGroupid(String groupid, String groupname) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("groupid", groupid);
            // Both values are strings, and passing null for either removes that key from the body,
            // since org.json put drops nulls.
            object.put("groupname", groupname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EDIT_MEMBER, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onEditSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onEditFailure(error, errorCode);
    }
}
