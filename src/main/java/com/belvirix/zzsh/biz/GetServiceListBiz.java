/*
 * Loads the member's service list. request posts the stored token to the my_service index.
 * onResponse reads the reply object's "service" array into ServiceInfo items and reads its
 * "create_service" number, giving both to the listener in one call. A reply that is not a JSON
 * object is reported through onFailure as code 500 with a localized no-content message.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.ServiceInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的服务列表
 */
public class GetServiceListBiz extends HttpBiz {
    private OnServiceListener mListener;

    public interface OnServiceListener {
        void onSuccess(List<ServiceInfo> list, int create_service);

        void onFail(String errorMsg, int errorCode);
    }

    public GetServiceListBiz(OnServiceListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The post is inside the try, so a failure putting the key skips the request and no
            // callback fires.
            doPost("index.php?act=my_service&op=index", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (mListener != null) {
                    List<ServiceInfo> lists = parseList(jsonObject.optString("service"), new TypeToken<List<ServiceInfo>>() {
                    }.getType());
                    // optInt gives 0 when "create_service" is missing or not numeric, so the
                    // listener cannot tell an absent flag from an explicit 0.
                    mListener.onSuccess(lists, jsonObject.optInt("create_service"));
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
            mListener.onFail(error, code);
        }
    }
}
