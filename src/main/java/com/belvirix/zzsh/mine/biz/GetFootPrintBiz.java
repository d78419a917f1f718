/*
 * Loads one page of browsed goods. It posts the token and page number, parses the reply into a
 * list of Favorite, and passes that list on. MyFootPrintActivity owns one instance and calls
 * request for each page it needs.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.Favorite;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的足迹：浏览过的商品（分页）
 */
public class GetFootPrintBiz extends HttpBiz {

    private OnListener mListener;

    public GetFootPrintBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // The page number is sent as given, and no paging state is kept in this class.
            params.put("pagenum", pageNum);
        } catch (JSONException e) {
            LogUtil.error(GetFootPrintBiz.class, e.getMessage());
        }
        // Uses doPost, while the other requests in this package use doOInPost.
        doPost(HttpConstants.GET_FOOT_PRINT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps List<Favorite> available at runtime, so
            // parseList can build typed elements.
            mListener.onSuccess(parseList(result, new TypeToken<List<Favorite>>() {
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
        void onSuccess(List<Favorite> list);

        void onFail(String msg, int code);
    }
}
