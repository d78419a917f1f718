/*
 * Loads member lists through four request builders that differ in endpoint code, page size and
 * filter keys but share one response path. onResponse parses the body as a list of
 * OAMemberListBean for the OnCallbackListener and also hands the raw body to the OnUpdataListener.
 * Either listener, both or neither may be registered through the setters, so one response can
 * reach two consumers. No requestCode is checked, so every response is parsed the same way
 * whichever builder sent it.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OASearchMemberListBiz extends HttpBiz {
    /**
     * Optional, receives parsed lists, and is registered only through setOnCallbackListener
     * because there is no constructor argument.
     */
    private OnCallbackListener listener;
    /**
     * Optional, and receives the raw body string.
     */
    private OnUpdataListener callback;

    public void requestCompanyMember(String name, int page, String department_id) {//全部成员
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            // company_id        string 是          企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            // Asks for up to 1000 rows here, against 50 in the other three builders.
            params.put("limit", 1000);

            // A page of 0 or below leaves the key out, so page 0 sends no page field and page 2
            // sends "page":2.
            if (page > 0) {
                params.put("page", page);
            }
            params.put("keyword", department_id);

            doOAPost("1023", params);
        } catch (JSONException e) {
        }
    }

    public void updataCompanyMember(String name, int page, String department_id) {//全部成员
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            // company_id        string 是          企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            params.put("limit", 50);

            if (page > 0) {
                params.put("page", page);
            }
            // Here the same argument is sent as group_id, and only when it is non-empty.
            if (!TextUtils.isEmpty(department_id)) {
                params.put("group_id", department_id);
            }

            doOAPost("1023", params);
        } catch (JSONException e) {
        }
    }

    public void requestDepartmentMember(String department_id, String type, String page) {//通讯录所有部门成员
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // These two builders read the token from getCurrentTokenCode, not from
            // getCurrentTokenInfo as the first two do.
            if (!TextUtils.isEmpty(sp.getCurrentTokenCode())) {
                params.put("key", sp.getCurrentTokenCode());
            }
            // company_id        string 是          企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            //department_id    是  string     部门ID
            if (!TextUtils.isEmpty(department_id)) {
                params.put("department_id", department_id);
            }

            params.put("limit", 50);

            // page is a string here, so only null or "" leaves it out, and "0" would still be
            // sent.
            if (!TextUtils.isEmpty(page)) {
                params.put("page", page);
            }

            doOAPost("1024", params);
        } catch (JSONException e) {
        }
    }

    //搜索部门成员
    public void requestSearchDepartmentMember(String mobile, String department_id, String type, String page) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenCode())) {
                params.put("key", sp.getCurrentTokenCode());
            }
            // company_id        string 是          企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            //name    string     搜索关键字
            if (!TextUtils.isEmpty(mobile)) {
                // The value of the mobile parameter is sent under the key name.
                params.put("name", mobile);
            }
            //department_id    是  string     部门ID
            if (!TextUtils.isEmpty(department_id)) {
                params.put("department_id", department_id);
            }

            params.put("limit", 50);

            if (!TextUtils.isEmpty(page)) {
                params.put("page", page);
            }

            doOAPost("1025", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String body, int requestCode) {

        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic List<OAMemberListBean> type for
            // Gson, which a plain class literal would lose to erasure.
            Type type = new TypeToken<List<OAMemberListBean>>() {
            }.getType();
            List<OAMemberListBean> list = parseList(body, type);
            listener.onSuccess(list);
        }

        if (callback != null) {
            // Runs after the list listener and independently of it, receiving the same body.
            callback.onSuccess(body);
        }

    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        // Failures reach both OnCallbackListener and OnUpdataListener when set.
        if (listener != null) {
            listener.onFailure(err, errorNo);
        }
        if (callback != null) {
            callback.onFailure(err, errorNo);
        }
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any earlier OnUpdataListener, and passing null stops raw-body delivery.
     */
    public void setOnUpdataListener(OnUpdataListener callback) {
        this.callback = callback;
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String mesg, int code);

    }

    /**
     * Raw-body counterpart of OnCallbackListener, with the same failure signature.
     */
    public interface OnUpdataListener {
        void onSuccess(String body);

        void onFailure(String mesg, int code);

    }

}
