/*
 * Fetches the package currently bound to a store. It posts the token, store id and store type,
 * parses the reply into one MineAllPaidPackageBean, and hands that bean to the callback. Failures
 * forward the message and error code. request takes storeId before storeType, the reverse of
 * CheckComboPeopleBiz.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前使用的套餐
 */
public class GetBindPackageBiz extends HttpBiz {

    private Callback mListener;

    public GetBindPackageBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String storeId, String storeType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            // If storeType is null, JSONObject.put removes the key instead of storing a null
            // value.
            params.put("store_type", storeType);
        } catch (JSONException e) {
            LogUtil.error(GetBindPackageBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_BIND_CURRENT_PACKAGE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parse result from HttpBiz goes to the listener unchanged.
            mListener.onSuccess(parse(result, MineAllPaidPackageBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(MineAllPaidPackageBean bean);

        void onFailure(String s, int integer);
    }
}
