/*
 * Fetches how many packages the user has bought for shops, companies and organisations, posting
 * only the token. The reply is read as one JSON object, and its three counts are passed to the
 * callback as ints.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我买的套餐数量(店铺/公司/组织)
 */
public class GetMineBuyPackageCountBiz extends HttpBiz {

    private Callback mListener;

    public GetMineBuyPackageCountBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetMineBuyPackageCountBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.MINE_PAYID_ALL_PACKAGE_COUNT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                // An unparseable reply becomes an empty object, so all three counts arrive as 0
                // instead of causing a failure.
                obj = new JSONObject();
            }
            // optInt returns 0 for a missing key or non-numeric value and converts numeric
            // strings, so "3" becomes 3.
            mListener.onSuccess(obj.optInt("shop_count"), obj.optInt("company_count"), obj.optInt("organize_count"));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(int shopCount, int companyCount, int organizeCount);

        void onFailure(String error, int code);
    }
}
