/*
 * Fetches a page of popular search keywords as SearchKeywordBean items. request posts the token,
 * the page number and a fixed page size. onResponse hands the parsed list to the listener, and
 * onFailure passes errors through unchanged.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.SearchKeywordBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchKeyWordBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public HotSearchKeyWordBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * Only the page number is chosen by the caller; the page size is fixed.
     */
    public void request(int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("pagenum", page);
            // Page size is fixed at 15 items, so request(2) asks for items 16 to 30 if paging is
            // one-based.
            params.put("pagesize", 15);
            // A JSONException from put skips this post, and neither callback fires.
            doOInPost("City/Search/hot_keywordlist", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (null != mListener) {
            // The type token keeps the List element type so that parseList can produce
            // SearchKeywordBean items.
            Type listType = new TypeToken<List<SearchKeywordBean>>() {
            }.getType();
            List<SearchKeywordBean> keywordBeans = parseList(data, listType);
            mListener.onGetSuccess(keywordBeans);
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetFail(errMsg, errCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(List<SearchKeywordBean> beanList);

        void onGetFail(String errMsg, int errCode);
    }
}
