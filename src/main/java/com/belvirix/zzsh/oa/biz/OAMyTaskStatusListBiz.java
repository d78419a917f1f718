/*
 * Builds a filtered, paged task-status query for the current member and posts it to OA endpoint
 * code "1063". The parsed OAMyTaskStatusBean, or the error, goes to the listener given at
 * construction. requestSearch reads the token, company id and member id from DaoSharedPreferences,
 * and HttpBiz reports the outcome through the onResponse and onFailure overrides.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMyTaskStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAMyTaskStatusListBiz extends HttpBiz {
    /**
     * 回调
     */
    public interface OnCallbackListener {

        /**
         * 请求成功
         *
         * @param bean 返回结果
         */
        void onSuccess(OAMyTaskStatusBean bean);

        /**
         * 请求失败
         *
         * @param err 错误信息
         * @param err_code 错误编码
         */
        void onFailure(String err, int err_code, String id);
    }

    /**
     * Receives each result. When it is null, responses are dropped without being parsed and
     * failures are ignored.
     */
    private OnCallbackListener mListener;

    public OAMyTaskStatusListBiz(OnCallbackListener listener) {
        super();
        mListener = listener;
    }
    /**
     * Each optional argument is sent only when non-empty, and some go out under other keys:
     * task_type as "role" and search_type as "status_type". red_type and group_level are always 1.
     * For example, requestSearch("2", "", null, "", "20", "1") posts key, company_id, member_id,
     * limit=20, page=1, red_type=1, status_type=2 and group_level=1.
     */
    public void requestSearch(String search_type , String task_type, String title , String order, String limit, String page) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            String key = sp.getCurrentTokenCode();
            if (!TextUtils.isEmpty(key)) {
                json.put("key", key);
            }
            String company_id = sp.getCompanyId();
            if (!TextUtils.isEmpty(company_id)) {
                json.put("company_id", company_id);
            }
            // getUserInfo() is dereferenced without a check, so it must be non-null when this
            // runs. member_id is put with no emptiness check.
            String member_id = sp.getUserInfo().member_id;
            json.put("member_id", member_id);
            if(!TextUtils.isEmpty(task_type)){
                json.put("role", task_type);
            }
            if(!TextUtils.isEmpty(title)){
                json.put("title", title);
            }
            if(!TextUtils.isEmpty(order)){
                json.put("order", order);
            }
            if(!TextUtils.isEmpty(limit)){
                json.put("limit", limit);
            }
            if(!TextUtils.isEmpty(page)){
                json.put("page", page);
            }
            json.put("red_type", 1);
            if(!TextUtils.isEmpty(search_type)){
                json.put("status_type", search_type);
            }
            json.put("group_level", 1);
            doOAPost("1063", json);

        } catch (JSONException e) {
        }
    }



    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            OAMyTaskStatusBean bean = parse(response, OAMyTaskStatusBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int erroCode, int requestCode) {
        if (mListener != null) {
            // The numeric request code is turned into text and passed as the listener's id
            // argument.
            mListener.onFailure(error, erroCode, String.valueOf(requestCode));
        }
    }
}
