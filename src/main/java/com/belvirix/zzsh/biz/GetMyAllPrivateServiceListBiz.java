/*
 * Lists the user's stores for a class id and returns them as Shop objects. Unlike the
 * Communication requests, this one goes through doPost with an index.php act/op path. request adds
 * the stored token and class_id, onResponse decodes the body as a list, and onFailure forwards the
 * error and status.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyAllPrivateServiceListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyAllPrivateServiceListBiz(OnListener l) {
        this.mListener = l;
    }

    public interface OnListener {
        void onSuccess(List<Shop> list);

        void onFail(String errMsg, int id);
    }

    public void request(String classId) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences
                    .getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("class_id", classId);

            // A JSONException from the puts skips this call and is swallowed, so no callback
            // follows.
            doPost("index.php?act=my&op=storeList", params);

        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<Shop> list = parseList(response,
                    new TypeToken<List<Shop>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {

        if (mListener != null) {
            mListener.onFail(error, statusCode);
        }
    }
}
