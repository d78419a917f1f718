/*
 * Posts a check to the server before a renewal. The request carries the token, store type and id,
 * an optional standard package id, and the ids of the selected packages. The response text goes to
 * the callback unparsed, so callers must interpret it, and failures forward the message and error
 * code. Neither callback fires when no listener was given.
 */
package com.belvirix.zzsh.mine.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 续费前检查套餐人数是否够用
 */
public class CheckComboPeopleBiz extends HttpBiz {

    private Callback mListener;

    public CheckComboPeopleBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String storeType, String storeId, String standardComboId, List<MinePackageStandardBean> selected) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_type", storeType);
            params.put("store_id", storeId);
            // The key is sent only when the id is non-empty, so null or "" leaves it out entirely.
            if (!TextUtils.isEmpty(standardComboId)) {
                params.put("standard_combo_id", standardComboId);
            }
            // Reuses GetRenewPackageAmountBiz's helper, so this request and the renewal price
            // request encode the selected ids the same way.
            params.put("combo_ids", GetRenewPackageAmountBiz.comboIds(selected));
        } catch (JSONException e) {
            LogUtil.error(CheckComboPeopleBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.MINE_RENEW_PACKAGE_CHECK_COMBO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String info, int code);
    }
}
