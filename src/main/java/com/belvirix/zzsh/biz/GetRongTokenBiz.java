/*
 * Obtains the chat token. request posts the stored session key to getToken unless no key is
 * stored. onResponse passes the "token" field to onGetSuccess only when the reply's "code" reads
 * "200". A body that is not a JSON object becomes a failure with a localized no-content message
 * and code 500.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取融云 Token
 *
 */
public class GetRongTokenBiz extends HttpBiz {
    private OnGetRongTokenListener mListener;

    public GetRongTokenBiz(OnGetRongTokenListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            // With an empty or null stored key, the method returns before posting, so no callback
            // of either kind follows.
            if (TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo()))
                return;
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            LogUtil.error(GetRongTokenBiz.class, e.getMessage());
        }
        doOInPost("Communication/Index/getToken", object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A parsed reply whose code is anything but "200", for example "400", triggers
                // neither onGetSuccess nor onAcceptFail.
                if (mListener != null && "200".equals(jsonObject.optString("code"))) {
                    mListener.onGetSuccess(jsonObject.optString("token"));
                }
            } catch (JSONException e) {
                LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
                onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
            }
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(error, code);
        }
    }


    public interface OnGetRongTokenListener {
        void onGetSuccess(String token);

        void onAcceptFail(String error_msg, int code);
    }

}
