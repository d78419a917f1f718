/*
 * Looks up a single user by a search keyword and hands the parsed UserInfo or the failure to one
 * listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.UserInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按手机号/账号查找用户
 */
public class SearchMemberBiz extends HttpBiz {

    /**
     * Only receiver of results; a null listener makes both callbacks do nothing.
     */
    private OnSearchListener mListener;

    public SearchMemberBiz(OnSearchListener listener) {
        this.mListener = listener;
    }

    /**
     * keyword is sent as given with no empty check, so "" is posted while null drops the key.
     */
    public void request(String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("keyword", keyword);
        } catch (JSONException e) {
            LogUtil.error(SearchMemberBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SEARCH_MEMBER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A match is parsed as one UserInfo object, not a list.
            mListener.onSearchSuccess(parse(result, UserInfo.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSearchFail(msg, errorCode);
        }
    }

    public interface OnSearchListener {
        void onSearchSuccess(UserInfo userInfo);

        void onSearchFail(String errorMsg, int status);
    }
}
