/*
 * Fetches the unread counts for each order status. request posts the current token under "key" to
 * GET_ORDER_UNREADNUM, and the HttpBiz callbacks send the reply to the listener given to the
 * constructor. onResponse hands the result string to parse with MineOrderUnreadBean, and onFailure
 * forwards the message and error code.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MineOrderUnreadBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单各状态未读数
 */
public class GetMyOrderUnreadCountBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyOrderUnreadCountBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetMyOrderUnreadCountBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_ORDER_UNREADNUM, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null listener is allowed, and both outcomes are then dropped.
        if (mListener != null) {
            mListener.onSuccess(parse(result, MineOrderUnreadBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(MineOrderUnreadBean bean);

        void onFail(String msg, int code);
    }
}
