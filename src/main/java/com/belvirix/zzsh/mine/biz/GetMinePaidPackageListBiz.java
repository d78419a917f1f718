/*
 * Lists the packages the user has bought for one store type. It posts the token and store_type,
 * parses the reply into a list of MineAllPaidPackageBean, and passes the list to the callback.
 * Failures forward the message and error code, and nothing is called without a listener.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我已购买（未使用）的套餐列表，按套餐类型（store_type）
 */
public class GetMinePaidPackageListBiz extends HttpBiz {

    private Callback mListener;

    public GetMinePaidPackageListBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String storeType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // A null storeType leaves the key out, because JSONObject.put with a null value
            // removes the mapping.
            params.put("store_type", storeType);
        } catch (JSONException e) {
            LogUtil.error(GetMinePaidPackageListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.MINE_PAYID_ALL_PACKAGE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken keeps List<MineAllPaidPackageBean> available at runtime for
            // parseList.
            mListener.onSuccess(parseList(result, new TypeToken<List<MineAllPaidPackageBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<MineAllPaidPackageBean> list);

        void onFailure(String error, int code);
    }
}
