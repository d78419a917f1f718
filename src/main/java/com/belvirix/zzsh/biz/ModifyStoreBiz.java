/*
 * Updates a store's settings through doPost to "index.php?act=my_store&op=update_store". request
 * always adds the "key" token. It then adds each string field only when that field is not "", and
 * status only when it is not -1, so callers can send a partial update. Any response triggers
 * onCreateOk, and a failure triggers onCreateFail with the message and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyStoreBiz extends HttpBiz {

    private OnLoginListener mOnLoginListener;

    public ModifyStoreBiz(OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    /**
     * Each string argument has equals("") called on it, so every string must be non-null. A null
     * one throws NullPointerException, which the JSONException catch does not handle. For example,
     * request("12", "", "", -1, "", "") posts only "key" and "store_id":"12".
     */
    public void request(String store_id, String store_name, String business_hour, int status, String description, String store_image) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!store_id.equals("")) {
                object.put("store_id", store_id);
            }
            if (!business_hour.equals("")) {
                object.put("business_hour", business_hour);
            }
            if (!description.equals("")) {
                object.put("description", description);
            }
            if (!store_name.equals("")) {
                object.put("store_name", store_name);
            }
            if (!store_image.equals("")) {
                object.put("store_image", store_image);
            }
            // -1 leaves the store status unchanged
            if (status != -1) {
                object.put("status", status);
            }

            // The post is inside the try. A JSONException therefore skips it and is caught without
            // any log or callback.
            doPost("index.php?act=my_store&op=update_store", object);
        } catch (JSONException e) {

        }

    }


    /**
     * The response body is ignored; reaching this override is treated as success.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateFail(errorMsg, code);
        }
    }

    public interface OnLoginListener {
        void onCreateOk();


        void onCreateFail(String errorMsg, int code);
    }

}
