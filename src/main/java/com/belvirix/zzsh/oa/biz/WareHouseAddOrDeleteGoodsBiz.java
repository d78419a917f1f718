/*
 * Posts a stock change for one goods item and reports the outcome to a listener. request sends the
 * stored token with the item id, type, quantity, recipient and remark to Api/Material/changeStock.
 * All of these go out as the strings the caller supplies, with no checks here. onResponse hands
 * the raw reply to onSuccess unparsed, and onFailure forwards the reason and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品出入库
 */

public class WareHouseAddOrDeleteGoodsBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String result);

        void onFail(String message, int code);

    }

    public WareHouseAddOrDeleteGoodsBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    public void request(String id, String type, String num, String recipient, String remark) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("num", num);
            jsonObject.put("recipient", recipient);
            jsonObject.put("remark", remark);
            doOInPost("Api/Material/changeStock", jsonObject);
        } catch (JSONException e) {

        }

    }

    @Override
    public void onResponse(String result, int requestTag) {

        if (mListener != null) {
            mListener.onSuccess(result);
        }

    }

    @Override
    public void onFailure(String reason, int code, int requestTag) {
        if (mListener != null) {
            mListener.onFail(reason, code);
        }
    }


}
