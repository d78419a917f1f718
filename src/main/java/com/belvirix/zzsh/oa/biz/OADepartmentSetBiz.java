/*
 * Creates, renames and deletes departments of the stored company. base builds the shared key and
 * company_id body, each public method adds its own fields and posts with doOAPost, and every
 * outcome reaches one listener. requestCode is not forwarded, so onSuccess gives no hint which of
 * the three operations finished. Callers that mix operations on one instance therefore cannot tell
 * the results apart.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 部门的新建、改名和删除
 */
public class OADepartmentSetBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int errorCode);
    }

    public OADepartmentSetBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a fresh object on each call, so fields added by add, edit or delete never carry over
     * into the next request.
     */
    private JSONObject base() throws JSONException {
        DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
        JSONObject object = new JSONObject();
        object.put("key", sp.getCurrentTokenInfo());
        object.put("company_id", sp.getCompanyId());
        return object;
    }

    /*** 新建部门，parentId 为 0 时是一级部门 */
    public void add(String title, String parentId) {
        try {
            JSONObject object = base();
            object.put("title", title);
            object.put("parent_id", parentId);
            // The post sits inside the try, so a JSONException from base or put skips the request
            // entirely and the listener is never called.
            doOAPost(HttpConstants.OA_ADD_DEPAETMENT, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void edit(String departmentId, String title) {
        try {
            JSONObject object = base();
            object.put("department_id", departmentId);
            object.put("title", title);
            doOAPost(HttpConstants.OA_EDIT_DEPAETMENT, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void delete(String departmentId) {
        try {
            JSONObject object = base();
            object.put("department_id", departmentId);
            doOAPost(HttpConstants.OA_DELETE_DEPAETMENT, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
