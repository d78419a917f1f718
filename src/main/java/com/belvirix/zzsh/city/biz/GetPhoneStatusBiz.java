/*
 * Asks the server for the status of a phone number. request posts the number as member_name to
 * Home/Member/phoneStatus with no token. onResponse parses the reply into a PhoneStatus for the
 * listener, and failures forward the raw text and status.
 */
package com.belvirix.zzsh.city.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.city.bean.PhoneStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPhoneStatusBiz extends HttpBiz {
    private OnGetPhoneStatusListener mListener;

    public GetPhoneStatusBiz(OnGetPhoneStatusListener listener) {
        mListener = listener;
    }

    public void request(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("member_name", phone);

            doOInPost("Home/Member/phoneStatus", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // No emptiness check comes first, so whatever parse returns for the body is passed to
            // onSuccess, even when the reply is empty.
            PhoneStatus phoneStatus = parse(result, PhoneStatus.class);
            mListener.onSuccess(phoneStatus);
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnGetPhoneStatusListener{
        void onSuccess(PhoneStatus result);

        void onFail(String result, int status);
    }
}
