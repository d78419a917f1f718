/*
 * Fetches the membership plans by posting only the token code to BUY_VIP_LIST. parseList turns the
 * reply into a List of Buy beans, which is handed to onSuccess. Failures reach onFail with their
 * message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.Buy;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员套餐
 */
public class VipListBiz extends HttpBiz {

    private OnVipListListener mListener;

    public VipListBiz(OnVipListListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(VipListBiz.class, e.getMessage());
        }
        doPost(HttpConstants.BUY_VIP_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The empty anonymous TypeToken subclass keeps the full List<Buy> type at runtime,
            // which Gson needs because generic type arguments are otherwise erased.
            mListener.onSuccess(parseList(result, new TypeToken<List<Buy>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnVipListListener {
        void onSuccess(List<Buy> list);

        void onFail(String msg, int code);
    }
}
