/*
 * Requests the staff list of one store and hands it to a listener as
 * ShopkeeperAndCustomServiceBean objects. request builds a JSON body with the session token and
 * store id and posts it through the inherited doOInPost. The overridden onResponse and onFailure
 * forward the outcome to the listener given at construction.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.bean.ShopkeeperAndCustomServiceBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店长/客服列表
 */
public class AddShopkeeperAndCustomServiceListBiz extends HttpBiz {

    /**
     * May be null. Each callback checks it first, so a null listener simply drops the result.
     */
    private OnAddListener mListener;

    public AddShopkeeperAndCustomServiceListBiz(OnAddListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(AddShopkeeperAndCustomServiceListBiz.class, e.getMessage());
        }
        // Runs even if a put above threw, since the catch only logs. In that case the body lacks
        // the keys after the failing one.
        doOInPost("Store/MyStore/getStoreServiceList", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic
            // List<ShopkeeperAndCustomServiceBean> type at runtime, so parseList knows the element
            // type to map the reply into.
            mListener.onSuccess(parseList(result, new TypeToken<List<ShopkeeperAndCustomServiceBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnAddListener {
        void onSuccess(List<ShopkeeperAndCustomServiceBean> list);

        void onFail(String msg, int errorCode);
    }
}
