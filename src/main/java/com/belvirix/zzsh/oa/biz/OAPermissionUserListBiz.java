/*
 * Loads one page of the members in a permission group, optionally filtered by keyword, from the OA
 * permission-user endpoint. request posts the body. onResponse parses the whole result as a list
 * of OAPermissionUserListBean and hands it to the listener's one-argument onSuccess, while
 * onFailure forwards transport errors.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPermissionUserListBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OAPermissionUserListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OAPermissionUserListBean> list);

        void onSuccess(List<OAPermissionUserListBean> list, String msg);
        void onFailure(String msg, int errorEvent);
    }

    public OAPermissionUserListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * All four arguments are put as given. JSONObject.put removes a key whose value is null, so a
     * null keyword or groupId is simply absent from the body.
     */
    public void request(String groupId, String limit, String page, String keyword) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("group_id", groupId);
            object.put("limit", limit);
            object.put("page", page);
            object.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_PERMISSION_USER_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With no listener set the method returns before parsing, and the response is discarded.
        if (listener == null) return;
        List<OAPermissionUserListBean> list = parseList(result, new TypeToken<List<OAPermissionUserListBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
