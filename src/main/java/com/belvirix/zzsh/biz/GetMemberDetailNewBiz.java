/*
 * Fetches member details by id from the same endpoint GetMemberDetailBiz uses, but decodes the
 * reply into a MemberDetail instead of a UserBean. request posts the stored token and member_id.
 * onResponse parses the body and hands the result to onGetSuccess, and onFailure hands the error
 * and status to onGetFail. A null listener suppresses both.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberDetailNewBiz extends HttpBiz {

    private OnGetMemberListener mListener;

    public GetMemberDetailNewBiz(OnGetMemberListener l) {
        this.mListener = l;
    }

    public interface OnGetMemberListener {
        void onGetSuccess(MemberDetail member);

        void onGetFail(String errMsg, int id);
    }

    public void request(String member_id) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenCode());
            // member_id is put as given; a null value is accepted by JSONObject.put and leaves the
            // key out.
            params.put("member_id", member_id);

            doOInPost("Communication/Index/memberDetails", params);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            MemberDetail member = parse(response, MemberDetail.class);
            mListener.onGetSuccess(member);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            // error is delivered as errMsg and statusCode as id.
            mListener.onGetFail(error, statusCode);
        }
    }
}
