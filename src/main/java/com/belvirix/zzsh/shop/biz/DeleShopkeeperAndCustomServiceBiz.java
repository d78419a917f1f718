/*
 * Removes one member from a store's staff. request posts the token, store id, member id and role
 * type, and the listener learns only success or the failure message and code.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除店长(1)/客服(2)
 */
public class DeleShopkeeperAndCustomServiceBiz extends HttpBiz {

    private OnListener mListener;

    public DeleShopkeeperAndCustomServiceBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId, String memberId, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            params.put("member_id", memberId);
            // type is sent exactly as the caller passes it. Nothing here checks that it is one of
            // the values the class comment lists.
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(DeleShopkeeperAndCustomServiceBiz.class, e.getMessage());
        }
        doOInPost("Store/MyStore/delStoreService", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored: any reply that reaches onResponse counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
