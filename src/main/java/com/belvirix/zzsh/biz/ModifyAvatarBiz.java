/*
 * Uploads a new avatar and reports the resulting image address. request hands the file paths and
 * key to the inherited doHeadUpload. onResponse reads the avatar field from the JSON reply and
 * passes it to onModifySuccess. A reply that is not JSON is routed through onFailure with code -1
 * and the parser's message.
 */
package com.belvirix.zzsh.biz;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户头像<p/>
 */
public class ModifyAvatarBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyAvatarBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    public void request(List<String> avatarPaths, String key) {
        super.doHeadUpload("Member/Account/updateAvatar", avatarPaths, key);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString gives an empty string when the field is absent. A reply without avatar
            // therefore still calls onModifySuccess, with an empty address.
            String imgUrl = jsonObject.optString("avatar");
            if (mListener != null) {
                mListener.onModifySuccess(imgUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Sending the parse error through onFailure gives the listener a single failure path.
            onFailure(e.getMessage(), -1, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(message, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess(String imgUrl);

        void onModifyFail(String message, int errorCode);
    }
}
