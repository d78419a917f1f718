/*
 * Posts a change to a goods category's name and reports back to a listener. request sends the
 * stored token, the depot id, the category id and the new category name to
 * Api/Material/editCategory. onResponse passes the raw reply text to onSuccess and leaves any
 * parsing to the listener, while onFailure forwards the reason and code. If building the body
 * throws JSONException, no request is sent and no callback follows.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑分类
 */

public class WareHouseEditGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String result);

        void onFail(String message, int code);

    }

    public WareHouseEditGoodsTypeBiz(OnListener mListener) {
        this.mListener = mListener;
    }


    public void request(String depot_id, String id, String category_name) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("depot_id", depot_id);
            jsonObject.put("id", id);
            jsonObject.put("category_name", category_name);
            doOInPost("Api/Material/editCategory", jsonObject);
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
