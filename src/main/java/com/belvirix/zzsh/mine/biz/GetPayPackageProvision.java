/*
 * Fetches the service-terms page address for a package purchase or a renewal. Both request methods
 * post to PAY_PACKAGE_SERVER_PROVISION. The purchase variant sends combo_id, from_type and
 * year_num, and the renewal variant reuses GetRenewPackageAmountBiz.renewParams so its body
 * matches the renewal price and renewal order requests. onResponse extracts an address string and
 * hands it to the Callback.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐服务条款(返回网页地址)
 */
public class GetPayPackageProvision extends HttpBiz {

    private Callback mListener;

    public GetPayPackageProvision(Callback listener) {
        this.mListener = listener;
    }

    public void requestComboPackage(String comboId, String fromType, String yearNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("combo_id", comboId);
            params.put("from_type", fromType);
            params.put("year_num", yearNum);
        } catch (JSONException e) {
            LogUtil.error(GetPayPackageProvision.class, e.getMessage());
        }
        doOInPost(HttpConstants.PAY_PACKAGE_SERVER_PROVISION, params);
    }

    /**
     * Takes the same arguments as the renewal price and renewal order calls, so one set of
     * selections can feed all three requests.
     */
    public void requestrenewPackage(String storeType, String storeId, int isExpire, String latestExpireTime, String yearNum, String mouthNum, String isMouth, String standardComboId, List<MinePackageStandardBean> selected) {
        JSONObject params = GetRenewPackageAmountBiz.renewParams(getCurrentTokenCode(), storeType, storeId, isExpire, latestExpireTime, yearNum, mouthNum, isMouth, standardComboId, selected);
        doOInPost(HttpConstants.PAY_PACKAGE_SERVER_PROVISION, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            String url = result;
            // The reply may be a JSON object or plain text. An object with a "url" key yields that
            // value, and an object without one yields the whole result. Text that is not a JSON
            // object throws here and is logged, and the raw result is then passed on unchanged.
            try {
                url = new JSONObject(result).optString("url", result);
            } catch (JSONException e) {
                LogUtil.error(GetPayPackageProvision.class, e.getMessage());
            }
            mListener.onSuccess(url);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(String url);

        void onFailure(String message, int errorCode);
    }
}
