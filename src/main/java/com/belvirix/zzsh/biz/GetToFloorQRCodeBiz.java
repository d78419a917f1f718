/*
 * Requests a visitor building QR code. request posts the stored token with the fixed device value
 * "building_qr". The raw reply body reaches getMyControlListSuccess without any parsing, leaving
 * decoding to the listener, and errors go to onFail.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetToFloorQRCodeBiz extends HttpBiz {

    private GetToFloorQRCodeCallBack mListener;

    public interface GetToFloorQRCodeCallBack {
        void getMyControlListSuccess(String response);

        void onFail(String errorMsg, int errorCode);
    }

    public GetToFloorQRCodeBiz(GetToFloorQRCodeCallBack listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();

        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // "building_qr" is a literal sent as the device field on each call; request takes no
            // arguments to change it.
            object.put("device", "building_qr");
            doOInPost("home/wuye/getTempVisitorAppSao", object);
        } catch (JSONException ex) {
            // If a put throws, the error is logged and doOInPost is skipped, so no callback
            // follows.
            LogUtil.error(GetToFloorQRCodeBiz.class, ex.getMessage());
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.getMyControlListSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
