/*
 * Fetches a user's details by member id and returns them as a UserBean. request posts the stored
 * token and the given id to the member-details endpoint. onResponse decodes the body into a
 * UserBean and calls onGetSuccess, while onFailure calls onGetFail. Both callbacks are skipped
 * without a listener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.UserBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:根据ID获取用户的信息
 */
public class GetMemberDetailBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public GetMemberDetailBiz(OnCallBackListener l) {
        this.mListener = l;
    }

    public interface OnCallBackListener {
        void onGetSuccess(UserBean bean);

        void onGetFail(String errMsg, int id);
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences
                    .getInstance();
            params.put("key", pre.getCurrentTokenCode());
            params.put("member_id", memberId);

            doOInPost("Communication/Index/memberDetails",
                    params);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // onGetSuccess receives whatever parse returns here. Unlike GetMineBiz, there is no
            // null check before the call.
            UserBean bean = parse(response,
                    UserBean.class);
            mListener.onGetSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            // error arrives as errMsg and statusCode as id.
            mListener.onGetFail(error, statusCode);
        }

    }
}
