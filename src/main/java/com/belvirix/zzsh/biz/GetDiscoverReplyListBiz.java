/*
 * Loads one page of discover-page messages. request posts the token with page and pagesize.
 * onResponse turns the reply into a list of DiscoverReplyBean through the inherited parseList
 * helper, and failures go to the listener as message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.DiscoverReplyBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页留言列表
 */
public class GetDiscoverReplyListBiz extends HttpBiz {

    private OnListener mListener;

    public GetDiscoverReplyListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * The page size comes first and the page number second in the parameters, which is the reverse
     * of the work-news request, so a caller that mixes them up gets the wrong page.
     */
    public void request(int pageSize, int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
            LogUtil.error(GetDiscoverReplyListBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_DISCOVER_REPLY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the List<DiscoverReplyBean> element type at
            // runtime for Gson. A plain List.class would lose it.
            mListener.onSuccess(parseList(result, new TypeToken<List<DiscoverReplyBean>>() {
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
        void onSuccess(List<DiscoverReplyBean> list);

        void onFail(String message, int requestCode);
    }
}
