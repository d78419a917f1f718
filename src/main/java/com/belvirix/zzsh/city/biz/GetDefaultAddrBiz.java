/*
 * Loads the signed-in member's default address. request sends only the current token to
 * Member/MemberAddress/getDefaultAddress, and the inherited response handling routes the reply to
 * onResponse, which parses it into an AddressInfo, or to onFailure, which forwards the raw text
 * and status.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摘要：获取默认地址
 */
public class GetDefaultAddrBiz extends HttpBiz {

    private OnGetDefaultAddrListener mListener;

    public GetDefaultAddrBiz(OnGetDefaultAddrListener listener) {
        mListener = listener;
    }

    public void request() {

        JSONObject params = new JSONObject();
        try {

            params.put("key", getCurrentTokenCode());

            doOInPost("Member/MemberAddress/getDefaultAddress", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // An empty body is dropped without any callback, so the listener is told nothing in that
        // case.
        if (!TextUtils.isEmpty(result)) {

            // The listener receives whatever parse builds from the JSON for AddressInfo.
            AddressInfo addressInfo = parse(result, AddressInfo.class);

            if (mListener != null) {
                mListener.onSuccess(addressInfo);
            }
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnGetDefaultAddrListener {

        void onSuccess(AddressInfo result);

        void onFail(String result, int status);
    }
}
