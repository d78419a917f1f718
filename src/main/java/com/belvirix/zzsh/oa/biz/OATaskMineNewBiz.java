/*
 * Queries the OA task list for the current session. requestSearch reads the session key and
 * company id from DaoSharedPreferences, adds whichever filter, sort and paging arguments are
 * non-empty, and posts them under code 1063 through the inherited doOAPost. The reply comes back
 * through onResponse, which parses it into OATaskListBean items and hands them to the listener.
 * Errors pass through onFailure unchanged apart from dropping the request code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskMineNewBiz extends HttpBiz {

    public OATaskMineNewBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * Every argument is optional: an empty or null one leaves its key out rather than sending an
     * empty value. The key is read with getCurrentTokenCode. If building the object throws
     * JSONException, nothing is posted and no callback fires.
     */
    public void requestSearch(String status, String role, String title, String order, String limit, String page) {

        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenCode())) {
                params.put("key", instance.getCurrentTokenCode());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }

            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }

            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }

            if (!TextUtils.isEmpty(order)) {
                params.put("order", order);
            }

            if (!TextUtils.isEmpty(limit)) {
                params.put("limit", limit);
            }

            if (!TextUtils.isEmpty(page)) {
                params.put("page", page);
            }

            doOAPost("1063", params);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String content, int requestCode) {

        if (this.listener != null) {
            // Logs the raw reply at error level before parsing, so every result body appears in
            // the log.
            Log.e("response", content);
            // The anonymous TypeToken subclass keeps the generic List<OATaskListBean> type
            // available at runtime, which Gson-based parsing needs to build typed elements.
            List<OATaskListBean> list = parseList(content, new TypeToken<List<OATaskListBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (this.listener != null) {
            listener.onFailure(errorMessage, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onFailure(String errorMessage, int errorCode);

        void onSuccess(List<OATaskListBean> list);
    }
}
