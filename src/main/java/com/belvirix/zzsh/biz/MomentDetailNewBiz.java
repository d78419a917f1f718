/*
 * Fetches the detail of one moment from "Communication/Moments/momentDetail_new", using the "key"
 * token, a member id and the moment id. The response is parsed into MomentDetailNewBean with the
 * inherited parse helper and handed to the listener. Failures forward the message and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.MomentDetailNewBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentDetailNewBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public MomentDetailNewBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String momentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("member_id", memberId);
            object.put("mid", momentId);
            // This call is inside the try, so a JSONException skips the request and is caught
            // silently; no callback fires.
            doOInPost("Communication/Moments/momentDetail_new", object);
        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Parsing is skipped entirely when no listener is set. Otherwise the bean is passed on
            // exactly as parse returns it.
            MomentDetailNewBean momentDetailNewBean = parse(response, MomentDetailNewBean.class);
            mListener.onGetSuccess(momentDetailNewBean);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(errorMsg, code);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(MomentDetailNewBean momentDetailNewBean);

        void onGetFail(String errorMsg, int code);
    }

}
