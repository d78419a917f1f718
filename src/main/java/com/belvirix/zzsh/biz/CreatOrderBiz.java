/*
 * Places an order: request builds a body with the key, an optional order message, an optional
 * address id and a goods array with one entry per item, then posts it to the member_buy buy
 * action. onResponse reads pay_id from the reply, passes it through parse as a String and hands it
 * to OnCreateListener. Failures go to onGetFail with their code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.bean.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatOrderBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreatOrderBiz(OnCreateListener listener) {
        this.mListener = listener;
    }

    public void request(ArrayList<Goods> goods, String remark, String serverTime, String addressId) {

        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // An empty remark or addressId leaves its field out; both must be non-null because
            // equals is called on them.
            if (!remark.equals("")) {
                params.put("order_message", remark);
            }
            if (!addressId.equals("")) {
                params.put("address_id", addressId);
            }
            JSONArray jsonArray = new JSONArray();
            for (Goods goo : goods) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goods_id", goo.goods_id);
                jsonObject.put("goods_num", goo.goods_num);
                // A non-empty serverTime is copied into every goods entry, so all items share one
                // service time.
                if (!serverTime.equals("")) {
                    jsonObject.put("service_time", serverTime);
                }
                jsonArray.put(jsonObject);
            }
            params.put("goods", jsonArray);
            doPost("index.php?act=member_buy&op=buy", params);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            String payID;
            try {
                JSONObject jsonObject = new JSONObject(response);
                payID = parse(jsonObject.optString("pay_id"), String.class);
                mListener.onGetSuccess(payID);
            } catch (JSONException e) {
                // If the reply is not a JSON object, the trace is printed and neither listener
                // method runs.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(error, errorCode);
        }

    }

    public interface OnCreateListener {
        public void onGetSuccess(String payID);

        public void onGetFail(String result, int code);
    }
}
