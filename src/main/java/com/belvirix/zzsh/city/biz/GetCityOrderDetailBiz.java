/*
 * Loads one order by id; the response carries an order object and an address object, each parsed
 * separately and passed together to the listener.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情(订单+收货地址)
 */
public class GetCityOrderDetailBiz extends HttpBiz {

    private OnGetOrderListener mListener;

    public GetCityOrderDetailBiz(OnGetOrderListener listener) {
        this.mListener = listener;
    }

    public void request(String orderId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // order_id is the only parameter besides the token key.
            params.put("order_id", orderId);
        } catch (JSONException e) {
            LogUtil.error(GetCityOrderDetailBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_CITY_ORDER_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Both stay null when the body is not a JSON object, and the listener is still called,
            // so callers must null-check both.
            CityOrderBean order = null;
            AddressInfo address = null;
            try {
                JSONObject obj = new JSONObject(result);
                // optString returns an empty string for an absent key, and that string is handed
                // to parse.
                order = parse(obj.optString("order"), CityOrderBean.class);
                address = parse(obj.optString("address"), AddressInfo.class);
            } catch (JSONException e) {
                LogUtil.error(GetCityOrderDetailBiz.class, e.getMessage());
            }
            mListener.onSuccess(order, address);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnGetOrderListener {
        void onSuccess(CityOrderBean order, AddressInfo addressInfo);

        /**
         * flag receives the error code from onFailure.
         */
        void onFail(String result, int flag);
    }
}
