/*
 * Posts a request to delete a goods category, identified by depot id and category id, and reports
 * back to a listener. request sends the stored token and both ids to Api/Material/deleteCategory.
 * onResponse passes the reply text to onSuccess unparsed, so the listener has to inspect it, and
 * onFailure forwards the reason and code. If building the body throws JSONException, no request is
 * sent and no callback follows.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除物品分类
 */

public class WareHouseDeleteGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String result);

        void onFail(String message, int code);

    }

    public WareHouseDeleteGoodsTypeBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    public void request(String depot_id, String id) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("depot_id", depot_id);
            jsonObject.put("id", id);
            doOInPost("Api/Material/deleteCategory", jsonObject);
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
