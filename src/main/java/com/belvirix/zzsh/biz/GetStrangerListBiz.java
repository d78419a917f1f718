/*
 * Loads the stranger list. request posts the stored token to strangerList. onResponse parses the
 * body into UserInfo entries and hands the raw body over alongside them, so the listener receives
 * the same data in both parsed and raw form. onFailure relays the error text and code.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 陌生人处理列表
 *
 */
public class GetStrangerListBiz extends HttpBiz {
    private OnGetListener mListener;

    public GetStrangerListBiz(OnGetListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Friends/strangerList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<UserInfo> lists = parseList(result, new TypeToken<List<UserInfo>>() {
            }.getType());
            // The raw string is the same body given to parseList, passed on unchanged.
            mListener.onSuccess(lists, result);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }

    public interface OnGetListener {
        void onSuccess(List<UserInfo> lists, String response);

        void onFail(String errorMsg, int errorCode);
    }
}
