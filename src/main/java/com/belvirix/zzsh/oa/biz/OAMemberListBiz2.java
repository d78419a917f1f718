/*
 * Builds the 1023, 1024 and 1025 member queries and decodes every reply as a list of
 * DepartmentAndMemberBean.Members. Each request method gathers the token and company id from
 * DaoSharedPreferences, adds its own paging and filter fields to a JSONObject, and passes it to
 * doOAPost. The inherited onResponse delivers the parsed list to the constructor's
 * OnCallbackListener and the raw text to an OnUpdataListener set through setOnUpdataListener.
 * Failures reach only the OnCallbackListener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAMemberListBiz2
 *（获取部门成员/公司成员）
 */
public class OAMemberListBiz2 extends HttpBiz {

    /**
     * A null listener is allowed. Responses are then not parsed at all, and only the update
     * listener, if set, is called.
     */
    public OAMemberListBiz2(
            OnCallbackListener listener) {

        this.listener = listener;

    }

    /**
     * Set only through setOnUpdataListener. It receives the response string unparsed, and
     * onFailure in this class does not call it.
     */
    private OnUpdataListener callback;
    private OnCallbackListener listener;

    public interface OnCallbackListener {

        void onSuccess(List<DepartmentAndMemberBean.Members> info);

        void onFailure(String errMsg, int retCode);

    }

    public interface OnUpdataListener {

        void onSuccess(String s);

        void onFailure(String errMsg, int retCode);

    }

    /**
     * 1023
     * @param limit
     * @param page
     */
    public void requestCompanyMember(String limit,int page) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            // An empty or null limit falls back to the integer 1000. A given limit is sent as its
            // string.
            if (!TextUtils.isEmpty(limit)) {

                params.put("limit", limit);

            }else{

                params.put("limit", 1000);//总记录
            }

            // Only a positive page is sent; page 0 leaves the field out.
            if (page > 0) {

                params.put("page", page);
            }

            doOAPost("1023",params);

        } catch (JSONException e) {

        }

    }

    /**
     * 上下拉更新成员列表（1023），每页固定50条
     * @param limit
     * @param page
     * @param group_id
     */
    public void updataCompanyMember(String limit,int page,String group_id) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            // The page size is the fixed integer 50 here. group_id is added only when non-empty.
            params.put("limit", 50);

            if (page > 0) {

                params.put("page", page);
            }
            if (!TextUtils.isEmpty(group_id)) {

                params.put("group_id", group_id);

            }

            doOAPost("1023",params);

        } catch (JSONException e) {

        }

    }

    /**
     *(1024)
     * 部门成员列表，每页固定1000条
     * @param department_id
     *  部门ID
     * @param limit
     *  上拉加载下拉刷新条数
     * @param page
     *  上拉加载下拉刷新页数
     */
    public void requestDepartmentMember(String department_id, String limit, String page) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            // Requests 1024 and 1025 take their key from getCurrentTokenCode, while the 1023
            // requests use getCurrentTokenInfo.
            if (!TextUtils.isEmpty(sp.getCurrentTokenCode())) {

                params.put("key", sp.getCurrentTokenCode());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            if (!TextUtils.isEmpty(department_id)) {

                params.put("department_id", department_id);

            }

            // The department query always asks for 1000 records as an integer. The page string is
            // added only when non-empty.
            params.put("limit", 1000);//总记录

            if (!TextUtils.isEmpty(page)) {

                params.put("page", page);
            }

            doOAPost("1024",params);

        } catch (JSONException e) {

        }

    }

    /**
     * 按人员名字（1025），每页固定50条
     * @param name
     *  员工姓名
     * @param department_id
     *  部门ID
     * @param limit
     *  上拉加载下拉刷新条数
     * @param page
     *  上拉加载下拉刷新页数
     */
    public void requestSearchDepartmentMember(String name,String department_id, String limit, String page) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            if (!TextUtils.isEmpty(sp.getCurrentTokenCode())) {

                params.put("key", sp.getCurrentTokenCode());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            if (!TextUtils.isEmpty(name)) {

                params.put("name", name);

            }

            if (!TextUtils.isEmpty(department_id)) {

                params.put("department_id", department_id);

            }

            // Search pages are a fixed 50 records. An empty name or department_id is left out, so
            // if both are empty the body holds just key, company_id, limit and page.
            params.put("limit", 50);

            if (!TextUtils.isEmpty(page)) {

                params.put("page", page);
            }

            doOAPost("1025",params);

        } catch (JSONException e) {

        }

    }



    @Override
    public void onResponse(String entity,int requestCode) {

        if (listener != null) {

            // Every request code shares this handler, so each response is parsed as a Members
            // list. The requestCode argument is ignored.
            List<DepartmentAndMemberBean.Members> result = super.parseList(entity, new TypeToken<List<DepartmentAndMemberBean.Members>>() {}
                    .getType());

            listener.onSuccess(result);
        }
        // The update listener runs after the list listener. It gets the response whether or not a
        // list listener is set.
        if (callback != null) {
            callback.onSuccess(entity);
        }

    }

    @Override
    public void onFailure(String errMsg, int retCode,int requestCode) {

        // The requestCode argument is dropped, so the listener cannot tell which request failed.
        if (listener != null) {

            listener.onFailure(errMsg, retCode);

        }
    }

    public void setOnUpdataListener(OnUpdataListener callback) {
        this.callback = callback;
    }
}
