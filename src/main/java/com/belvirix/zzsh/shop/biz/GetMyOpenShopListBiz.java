/*
 * Pages through the current user's companies and shops, twenty per page, optionally filtered by
 * type. Both request overloads post to HttpConstants.GET_MYSTORE_LIST and differ only in the type
 * key. Each response page is parsed into MyShopsBean objects for the listener.
 */
package com.belvirix.zzsh.shop.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的公司/店铺列表(可按类型)
 */
public class GetMyOpenShopListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyOpenShopListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // pageNum is sent as given with no range check, so the caller must track which page to
            // ask for next. pagesize is fixed at 20 in both overloads.
            params.put("page", pageNum);
            params.put("pagesize", 20);
        } catch (JSONException e) {
            LogUtil.error(GetMyOpenShopListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_MYSTORE_LIST, params);
    }

    public void request(int pageNum, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", 20);
            // An empty or null type sends no type key, which makes the body identical to the one
            // produced by the one-argument overload.
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            LogUtil.error(GetMyOpenShopListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_MYSTORE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Each call delivers only its own page. Joining pages for display is left to the
            // listener.
            mListener.onSuccess(parseList(result, new TypeToken<List<MyShopsBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyShopsBean> list);

        void onFail(String msg, int flag);
    }
}
