/*
 * Fetches the task list (request code 1063) with a fixed status filter and returns the parsed
 * OAMyTaskAllStasuListBean to a listener, tagged with a position given at construction.
 * requestSearch builds the body from the stored token and company id, the fixed status_type and
 * red_type, and an optional role, then calls doOAPost. The inherited onResponse parses the reply
 * and passes it on with the stored position. A caller holding several instances can therefore
 * match each reply to the position it was created with.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMyTaskAllStasuListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAMyTaskAllStasuListBiz
 *
 */

public class OAMyTaskAllStasuListBiz extends HttpBiz {

    /**
     * Fixed for the life of the instance and echoed back unchanged in onSuccess. It plays no part
     * in the request body.
     */
    private int position;
    private OnCallbackListener mListener;

    public OAMyTaskAllStasuListBiz(OnCallbackListener listener,int position) {
        this.mListener=listener;
        this.position=position;
    }

    public int getPosition() {
        return position;
    }

    public interface OnCallbackListener {
        void onSuccess(OAMyTaskAllStasuListBean bean,int position);

        void onFailure(String errMsg, int retCode, String errInfo);
    }

    /**
     * 1063
     * @param role 0我负责的 1我参与 2音都可以 3 在时间线条里面显示的 红包类型  0 全部 1发布者2关注者3接收者
     */
    public void requestSearch(String role) {

        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // The key comes from getCurrentTokenCode, and it is left out when empty.
            if (!TextUtils.isEmpty(sp.getCurrentTokenCode())) {
                params.put("key", sp.getCurrentTokenCode());
            }

            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }

            // status_type 5 and red_type 1 are sent as integers on every call; only role varies.
            params.put("status_type", 5);

            params.put("red_type", 1);

            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }

            doOAPost("1063", params);

        } catch (JSONException e) {

        }

    }


    @Override
    public void onResponse(String result, int requestCode) {

        if (mListener != null) {
            // The reply is parsed as one object, not a list, and only when a listener is set.
            OAMyTaskAllStasuListBean infos = super.parse(result, OAMyTaskAllStasuListBean.class);
            mListener.onSuccess(infos,position);
        }
    }

    @Override
    public void onFailure(String errMsg, int retCode, int requestCode) {
        if (mListener != null) {
            // Failures pass an empty string as errInfo, and the position is not included.
            mListener.onFailure(errMsg, retCode, "");
        }
    }

}
