/*
 * Posts a request that adds a goods category to a depot and reports the outcome to a listener.
 * request sends the stored token, the depot id and the category name to Api/Material/addCategory.
 * onResponse passes the raw reply text to onSuccess without parsing it, so the listener must read
 * the body itself. onFailure forwards the reason and code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加物品分类
 */

public class WareHouseAddGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String result);

        void onFail(String message, int code);

    }

    public WareHouseAddGoodsTypeBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    public void request(String depot_id, String category_name) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("depot_id", depot_id);
            jsonObject.put("category_name", category_name);
            doOInPost("Api/Material/addCategory", jsonObject);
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
