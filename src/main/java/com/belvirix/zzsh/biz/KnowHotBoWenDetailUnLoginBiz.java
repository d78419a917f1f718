/*
 * Fetches a single post's detail without a login token, sending only the post id and a paging flag
 * to the detail endpoint. onResponse parses the reply into a MomentDetailNewBean for the
 * listener's onGetSuccess. Failures reported by HttpBiz are forwarded unchanged to onGetFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.MomentDetailNewBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>未登录博文详情</h2>
 */

public class KnowHotBoWenDetailUnLoginBiz extends HttpBiz {

    private OnCallBackListener mListener;


    public KnowHotBoWenDetailUnLoginBiz(KnowHotBoWenDetailUnLoginBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(String mid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any JSONException while filling the body is swallowed, so nothing is sent and
            // neither listener method runs.
            jsonObject.put("mid", mid); // mid博文id
            jsonObject.put("is_page", 0); // 是否分页 1：分页 0：不分页
            super.doOInPost("Home/Member/momentDetail_new", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            // The reply is parsed only when a listener is present. With a null listener it is
            // ignored.
            MomentDetailNewBean detailNewBean = parse(response, MomentDetailNewBean.class);
            mListener.onGetSuccess(detailNewBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);

        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(MomentDetailNewBean detailNewBean);

        void onGetFail(String message, int errorCode);
    }
}
