/*
 * Queries the task list (request code 1063) with optional status, role, title, order, paging and
 * member filters, and returns the reply as a list of OATaskMineNewListInfo. Both requestSearch
 * overloads end in the seven-argument form. That form adds each non-empty string argument to a
 * JSON body, together with the stored token and company id, and sends it through doOAPost. The
 * inherited onResponse parses the list for the constructor's listener. onFailure forwards the
 * error with an empty errInfo.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskMineNewListInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAMyTaskListBiz
 *
 */

public class OAMyTaskListBiz extends HttpBiz {

    private OAMyTaskListBiz.OnCallbackListener mListener;

    public OAMyTaskListBiz(OnCallbackListener listener) {
        this.mListener=listener;
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskMineNewListInfo> infos);

        void onFailure(String errMsg, int retCode, String errInfo);
    }

    /**
     * 1063
     * @param statusType 1：未完成(默认) 2：首席完成 3：成员完成
     * @param role 0我负责的 1我参与 2音都可以
     * @param title 标题
     * @param order 时间排序 1：升序 2：降序
     * @param limit 上拉加载下拉刷新条数，不填或填0则为默认值50
     * @param page 上拉加载下拉刷新页数
     */
    public void requestSearch(String statusType, String role, String title, String order, String limit, String page) {
        // The six-argument form passes "" for member_id, which the full form then leaves out of
        // the body.
        requestSearch(statusType,  role,title,  order,  limit,  page, "");
    }

    public void requestSearch(String statusType, String role, String title, String order, String limit, String page,String member_id) {

        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenCode())) {
                params.put("key", sp.getCurrentTokenCode());
            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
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

            // An empty limit omits the field instead of sending a default number, and the same
            // holds for page.
            if (!TextUtils.isEmpty(limit)) {
                params.put("limit", limit);
            }

            if (!TextUtils.isEmpty(page)) {
                params.put("page", page);
            }

            // red_type is always the integer 1. status_type is sent as the caller's string only
            // when non-empty, so "2" goes out as "2".
            params.put("red_type", 1);

            if (!TextUtils.isEmpty(statusType)) {
                params.put("status_type", statusType);
            }

            if (!TextUtils.isEmpty(member_id)) {
                params.put("member_id", member_id);
            }

            doOAPost("1063", params);

        } catch (JSONException e) {

        }

    }


    @Override
    public void onResponse(String result, int requestCode) {

        if (mListener != null) {
            // Parsing happens only when a listener is set, and the whole reply is read as a list
            // through the TypeToken type.
            List<OATaskMineNewListInfo> infos = super.parseList(result, new TypeToken<List<OATaskMineNewListInfo>>() {
            }.getType());
            mListener.onSuccess(infos);
        }
    }

    @Override
    public void onFailure(String errMsg, int retCode, int requestCode) {
        if (mListener != null) {
            // errInfo is always "" here, so callers get only errMsg and retCode.
            mListener.onFailure(errMsg, retCode, "");
        }
    }

}
