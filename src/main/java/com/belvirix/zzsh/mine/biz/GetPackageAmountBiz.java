/*
 * Quotes the price of a package. request puts the token and five package inputs into one JSON body
 * and posts it to MINE_PACKAGE_GET_AMOUNT. The reply goes through parseList as a list of
 * MinePackageStandardAmountBean and then to the Callback, and failures pass through with their
 * message and code.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.bean.MinePackageStandardAmountBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐价格
 */
public class GetPackageAmountBiz extends HttpBiz {

    private Callback mListener;

    public GetPackageAmountBiz(Callback listener) {
        this.mListener = listener;
    }

    /**
     * All five arguments are sent exactly as the strings passed. A null argument leaves its key
     * out, because org.json removes a key that is put with null. If a put throws, the error is
     * logged and the body is still posted with the keys added before it.
     */
    public void request(String comboId, String fromType, String yearNum, String isMouth, String mouthNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("combo_id", comboId);
            params.put("from_type", fromType);
            params.put("year_num", yearNum);
            params.put("is_mouth", isMouth);
            params.put("mouth_num", mouthNum);
        } catch (JSONException e) {
            LogUtil.error(GetPackageAmountBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.MINE_PACKAGE_GET_AMOUNT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MinePackageStandardAmountBean>>() {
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
        void onSuccess(List<MinePackageStandardAmountBean> beans);

        void onFailure(String message, int errorCode);
    }
}
