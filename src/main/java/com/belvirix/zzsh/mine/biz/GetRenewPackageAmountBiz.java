/*
 * Quotes the renewal price and owns the renewal body builder shared with other classes. request
 * builds the body through renewParams and posts it to MINE_RENEW_PACKAGE_GET_AMOUNT.
 * GetPayPackageProvision and GetRenewfeePackagePayOrderBiz call the same static renewParams, so a
 * key added or renamed there changes all three requests. The reply is handed to parse as
 * MineRenewPackageAmountBean for the Callback.
 */
package com.belvirix.zzsh.mine.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.bean.MineRenewPackageAmountBean;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 续费价格
 */
public class GetRenewPackageAmountBiz extends HttpBiz {

    private Callback mListener;

    public GetRenewPackageAmountBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String storeType, String storeId, int isExpire, String latestExpireTime, String yearNum, String mouthNum, String isMouth, String standardComboId, List<MinePackageStandardBean> selected) {
        JSONObject params = renewParams(getCurrentTokenCode(), storeType, storeId, isExpire, latestExpireTime, yearNum, mouthNum, isMouth, standardComboId, selected);
        doOInPost(HttpConstants.MINE_RENEW_PACKAGE_GET_AMOUNT, params);
    }

    /**
     * 续费的参数（续费价格、续费下单、续费服务条款共用）
     */
    static JSONObject renewParams(String key, String storeType, String storeId, int isExpire, String latestExpireTime, String yearNum, String mouthNum, String isMouth, String standardComboId, List<MinePackageStandardBean> selected) {
        // The token is a parameter because the method is static, and callers pass
        // getCurrentTokenCode(). latest_expire_time and standard_combo_id are sent only when
        // non-empty, since TextUtils.isEmpty treats null and "" alike. The other fields are always
        // put: yearNum "1" and mouthNum "0" both go out. If any put throws, the error is logged
        // and the partly filled object is still returned.
        JSONObject params = new JSONObject();
        try {
            params.put("key", key);
            params.put("store_type", storeType);
            params.put("store_id", storeId);
            // is_expire is the only numeric field and is sent as an int rather than a string.
            params.put("is_expire", isExpire);
            if (!TextUtils.isEmpty(latestExpireTime)) {
                params.put("latest_expire_time", latestExpireTime);
            }
            params.put("year_num", yearNum);
            params.put("mouth_num", mouthNum);
            params.put("is_mouth", isMouth);
            if (!TextUtils.isEmpty(standardComboId)) {
                params.put("standard_combo_id", standardComboId);
            }
            params.put("combo_ids", comboIds(selected));
        } catch (JSONException e) {
            LogUtil.error(GetRenewPackageAmountBiz.class, e.getMessage());
        }
        return params;
    }

    /**
     * Collects only each selected bean's id, in list order. A null list gives an empty array, so
     * combo_ids is always present in the body.
     */
    static JSONArray comboIds(List<MinePackageStandardBean> selected) {
        JSONArray array = new JSONArray();
        if (selected != null) {
            for (MinePackageStandardBean bean : selected) {
                array.put(bean.getId());
            }
        }
        return array;
    }
    
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, MineRenewPackageAmountBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(MineRenewPackageAmountBean bean);

        void onFailure(String info, int code);
    }
}
