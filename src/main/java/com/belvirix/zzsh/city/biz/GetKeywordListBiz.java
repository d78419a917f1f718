/*
 * Retrieves the list of search keywords. request posts the current token, read directly from
 * DaoSharedPreferences, to City/Search/index. onResponse turns the reply into a List of Keyword
 * through parseList with a Gson TypeToken, and onFailure forwards the raw text and status.
 */
package com.belvirix.zzsh.city.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.city.bean.Keyword;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摘要：返回搜索关键词列表
 */
public class GetKeywordListBiz extends HttpBiz {
    private OnGetAddressListener mListener;

    public GetKeywordListBiz(OnGetAddressListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("City/Search/index", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<Keyword> type available at
            // runtime, and parseList needs that type to build typed elements.
            Type type = new TypeToken<List<Keyword>>() {
            }.getType();
            List<Keyword> lists = parseList(result, type);
            mListener.onSuccess(lists);
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnGetAddressListener {
        void onSuccess(List<Keyword> result);

        void onFail(String result, int status);
    }
}
