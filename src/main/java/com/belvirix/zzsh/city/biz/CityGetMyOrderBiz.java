/*
 * Fetches one page of the user's orders filtered by an order status string and delivers them to
 * the listener as a CityOrderBean list.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单(按状态分页)
 */
public class CityGetMyOrderBiz extends HttpBiz {

    private OnListener mListener;

    public CityGetMyOrderBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum, String orderStatus) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            // Page size is fixed at 10, so callers paging through results only vary pageNum and
            // orderStatus.
            params.put("pagesize", 10);
            params.put("order_status", orderStatus);
        } catch (JSONException e) {
            LogUtil.error(CityGetMyOrderBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_ORDER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<CityOrderBean> type at
            // runtime for parseList.
            mListener.onSuccess(parseList(result, new TypeToken<List<CityOrderBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            // Failure passes only the message and code; the page that failed is not reported, so
            // callers must track it.
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CityOrderBean> orders);

        void onFail(String msg, int code);
    }
}
