/*
 * Sends member-list requests to the OA endpoint and returns the results through listener
 * interfaces. Each request method fills a JSONObject with the stored token and company id from
 * DaoSharedPreferences, adds its own paging and filter fields, and passes it to doOAPost with code
 * 1023, 1024 or 1025. Replies come back through the inherited onResponse and onFailure overrides.
 * The constructor's OnCallbackListener gets a parsed OAMemberListBean list. An OnUpdataListener,
 * set later with setOnUpdataListener, gets the raw response string. Either listener may be null,
 * and that side is then skipped.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAMemberListBiz
 *（获取所有成员）
 * 1023
 */
public class OAMemberListBiz extends HttpBiz {

    /**
     * The listener given here receives the parsed lists. It may be null, in which case onResponse
     * skips parsing and onFailure skips the call.
     */
    public OAMemberListBiz(
            OnCallbackListener listener) {

        this.listener = listener;

    }

    /**
     * Optional second receiver, set only by setOnUpdataListener. It gets the response text exactly
     * as passed to onResponse rather than a list.
     */
    private OnUpdataListener callback;
    private OnCallbackListener listener;

    public interface OnCallbackListener {

        void onSuccess(List<OAMemberListBean> info);

        void onFailure(String errMsg, int retCode);

    }

    /**
     * Has the same failure shape as OnCallbackListener, but success carries the raw response
     * string instead of parsed beans.
     */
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

            // Optional fields are added only when non-empty, so a missing token or company id
            // leaves that key out of the body instead of sending an empty string.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {

                params.put("company_id", sp.getCompanyId());

            }

            // A non-empty limit is sent as the caller's string, otherwise the integer 1000 is
            // sent. For example, limit "20" goes out as "20", while null or "" goes out as 1000.
            if (!TextUtils.isEmpty(limit)) {

                params.put("limit", limit);

            }else{

                params.put("limit", 1000);//总记录
            }

            // Page 0 or a negative page leaves the page field out; page 3 sends 3.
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

            // The page size here is the fixed integer 50. Page is added only when above 0, and
            // group_id only when non-empty.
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
     * 部门成员列表（1024）（组织架构）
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

            // The 1024 and 1025 requests read the key from getCurrentTokenCode, while the 1023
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

            if (!TextUtils.isEmpty(limit)) {

                params.put("limit", limit);
            }else{

                // The fallback page size here is 50. Page is a string added only when non-empty,
                // so no numeric check applies.
                params.put("limit", 50);

            }

            if (!TextUtils.isEmpty(page)) {

                params.put("page", page);
            }

            doOAPost("1024",params);

        } catch (JSONException e) {

        }

    }

    /**
     * 按人员名字（1025）（组织架构），每页固定50条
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

            // name and department_id are each optional. If both are empty, the body carries only
            // key, company_id, limit and page.
            params.put("limit", 50);

            if (!TextUtils.isEmpty(page)) {

                params.put("page", page);
            }

            doOAPost("1025",params);

        } catch (JSONException e) {

        }

    }



    @Override
    public void onResponse(String response,int requestCode) {

        if (listener != null) {

            // Responses to 1023, 1024 and 1025 all arrive here and are all parsed as a list of
            // OAMemberListBean. The requestCode argument is not used to tell them apart.
            List<OAMemberListBean> result = super.parseList(response, new TypeToken<List<OAMemberListBean>>() {}
                    .getType());

            listener.onSuccess(result);
        }
        // When both receivers are set, the list listener is notified first and then the update
        // listener gets the unparsed response.
        if (callback != null) {
            callback.onSuccess(response);
        }

    }

    @Override
    public void onFailure(String errMsg, int retCode,int requestCode) {

        // The requestCode argument is dropped, so the listener cannot tell which of the three requests
        // failed.
        if (listener != null) {

            listener.onFailure(errMsg, retCode);

        }
        // Failures reach both receivers in the same order as successes: the list listener first,
        // then the update listener.
        if (callback != null) {
            callback.onFailure(errMsg, retCode);
        }
    }

    public void setOnUpdataListener(OnUpdataListener callback) {
        this.callback = callback;
    }
}
