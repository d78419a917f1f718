/*
 * Asks the server to create a customer: request takes no arguments and posts a body holding one
 * fixed account value to the CreateCustomer route. The callbacks pass the raw response, or the
 * error and its code, to OnListener.
 */
package com.belvirix.zzsh.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@功能描述 创建客户
 */
public class CreateCustomerBiz extends HttpBiz {

    private OnListener mListener;

    public CreateCustomerBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("account", "13000000000");
            doPost("external/server/CreateCustomer", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response string is forwarded unparsed, and with no listener the result is dropped.
        if (mListener != null) {
            mListener.onSuccess(response);

        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            // The second argument is the error code.
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        public void onSuccess(String result);

        public void onFail(String result, int code);
    }

}
