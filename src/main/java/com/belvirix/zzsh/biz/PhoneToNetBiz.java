/*
 * Uploads a list of phone contacts to the phone book endpoint and reports bare success or failure.
 * Before building the body, it makes sure a random device identifier exists in stored preferences,
 * creating and saving one on first use. That identifier is sent only when the app reports a new
 * device.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneToNetBiz extends HttpBiz {

    private OnListener mListener;

    public PhoneToNetBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(JSONArray phoneList) {
        JSONObject object = new JSONObject();
        //唯一标识符
        if (DaoSharedPreferences.getInstance().getCurrentUUID() == null){
            // The identifier is saved even when it will not be sent, so later calls reuse the same
            // value instead of drawing a new one.
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        }
        try {
            object.put("key", getCurrentTokenCode());
            if (App.getInstance().isnewdevices()) {
                object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            }
            object.put("phone_list", phoneList);
        } catch (JSONException e) {LogUtil.error(PhoneToNetBiz.class, e.getMessage()); }
        // This call follows the catch, so the body is posted even after a put fails.
        doOInPost("Communication/PhoneBook/addPhoneBook", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onApplySuccess();
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onApplyFail(err, errCode);
        }
    }

    public interface OnListener {
        void onApplySuccess();
        void onApplyFail(String s, int errCode);
    }
}
