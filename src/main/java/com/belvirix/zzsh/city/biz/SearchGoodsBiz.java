/*
 * Searches goods and services by keyword one page at a time and delivers the parsed Goods list to
 * the listener.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 按关键字搜索商品/服务（分页）
 */
public class SearchGoodsBiz extends HttpBiz {

    private OnSearchListener mListener;

    public SearchGoodsBiz(OnSearchListener listener) {
        this.mListener = listener;
    }

    public void request(String keyword, int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("keyword", keyword);
            params.put("page", pageNum);
            // Page size is fixed at 20 here, twice the 10 used by the order list.
            params.put("pagesize", 20);
        } catch (JSONException e) {
            LogUtil.error(SearchGoodsBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SEARCH_GOODS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken subclass keeps the generic List<Goods> type at runtime for parseList.
            mListener.onSuccess(parseList(result, new TypeToken<List<Goods>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    /**
     * Both callbacks omit the keyword and page, so callers must track which search a result
     * answers.
     */
    public interface OnSearchListener {
        void onSuccess(List<Goods> list);

        void onFail(String msg, int code);
    }
}
