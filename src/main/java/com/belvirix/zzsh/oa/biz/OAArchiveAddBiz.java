/*
 * Creates an archive entry of one of two kinds, company or personal, chosen by the personal flag.
 * request sends the token, company, title and content. It adds the security level only for company
 * entries and the password only when one is given. It then posts to the endpoint that matches the
 * kind.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建档案：公司档案带密级（1 S 级 … 5 D 级），个人档案可设查看密码
 */
public class OAArchiveAddBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String message, int errorCode);
    }

    public OAArchiveAddBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(boolean personal, String title, String content, int level, String password) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("title", title);
            object.put("content", content);
            // Personal archives carry no level, so the level argument is ignored when personal is
            // true.
            if (!personal) {
                object.put("level", level);
            }
            // A password is added for either kind when non-empty; null and "" both skip it.
            if (!TextUtils.isEmpty(password)) {
                object.put("password", password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // personal=true posts to OA_ADD_PERSON_ARCHIVE and false to OA_ADD_ARCHIVE, both through
        // doOInPost rather than the doOAPost used by the approval classes.
        doOInPost(personal ? HttpConstants.OA_ADD_PERSON_ARCHIVE : HttpConstants.OA_ADD_ARCHIVE, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Success carries no data, since the response text is not passed on.
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
