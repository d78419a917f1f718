package com.belvirix.zzsh.biz;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyRealAvatarBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyRealAvatarBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * The file paths and field name are passed unchanged to doHeadUpload.
     */
    public void request(List<String> filePaths, String fileName) {
        doHeadUpload("Member/Account/updateRealAvatar", filePaths, fileName);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response must be a JSON object. The avatar URL comes from "avatar", or is empty when
        // that key is absent. Unparseable JSON is printed and reported through onFailure.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (mListener != null) {
                mListener.onModifySuccess(jsonObject.optString("avatar"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e.getMessage(), -1, requestCode);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(errorMsg, code);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess(String url);

        void onModifyFail(String errorMsg, int code);
    }
}
