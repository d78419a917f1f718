/*
 * Sends the 1025 name search for members and returns the reply parsed as a list of
 * OAMemberListBean. request builds the JSON body from the stored token and company id plus the
 * optional name, department id and page, then calls doOAPost. The inherited onResponse and
 * onFailure hand the outcome to the listener. That listener is set only through
 * setOnCallbackListener, so a reply is seen only if it was set before the reply arrives.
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
 * OAMemberListSearchBiz
 * （搜索人员 1025）
 */
public class OAMemberListSearchBiz extends HttpBiz {

    /**
     * Stays null until setOnCallbackListener is called. While it is null, replies and failures are
     * dropped and nothing is parsed.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {

        void onSuccess(List<OAMemberListBean> info);

        void onFailure(String errMsg, int retCode);

    }

    /**
     * 按人员名字，每页固定50条
     * @param name
     *  员工姓名
     * @param department_id
     *  部门ID
     * @param limit
     *  上拉加载下拉刷新条数
     * @param page
     *  上拉加载下拉刷新页数
     */
    public void request(String name, String department_id, String limit, String page) {

        JSONObject params = new JSONObject();

        try {

            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();

            // The key here comes from getCurrentTokenInfo. An empty token or company id is left
            // out of the body.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {

                params.put("key", sp.getCurrentTokenInfo());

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

            // limit is always the integer 50. page is sent as the given string only when
            // non-empty.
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

            List<OAMemberListBean> result = super.parseList(response, new TypeToken<List<OAMemberListBean>>() {}
                    .getType());

            listener.onSuccess(result);

        }

    }

    @Override
    public void onFailure(String errMsg, int retCode, int requestCode) {

        if (listener != null) {

            listener.onFailure(errMsg, retCode);

        }

    }

    public void setOnCallbackListener(OnCallbackListener listener) {

        this.listener = listener;
    }

}
