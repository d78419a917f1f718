/*
 * Loads the current user's past search keywords as a list of SearchKeywordBean. request posts only
 * the token. onResponse turns the body into the list before handing it to the listener, and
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

public class HistorySearchKeyWordBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public HistorySearchKeyWordBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        try {
            JSONObject params = new JSONObject();
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // Posting inside the try means a JSONException from put skips the request, and neither
            // callback is ever called.
            doOInPost("City/Search/my_keywordlist", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (null != mListener) {
            // The anonymous TypeToken subclass keeps the generic element type available at
            // runtime. parseList needs it to build typed SearchKeywordBean elements, which a plain
            // List.class could not describe.
            Type listType = new TypeToken<List<SearchKeywordBean>>() {
            }.getType();
            List<SearchKeywordBean> keywordBeans = parseList(data, listType);
            // The parsed list goes to the listener as parseList returns it, with no null or empty
            // check here.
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
