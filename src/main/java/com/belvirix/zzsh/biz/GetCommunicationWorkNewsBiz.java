/*
 * Fetches work-message counters for the communication screen. request posts the token with page
 * and pagesize. onResponse reads four string fields from the JSON reply and hands them to the
 * listener in a fixed order, and failures pass on the message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作消息数量
 */
public class GetCommunicationWorkNewsBiz extends HttpBiz {

    private OnGetWorkNewsListener mListener;

    public GetCommunicationWorkNewsBiz(OnGetWorkNewsListener listener) {
        this.mListener = listener;
    }

    /**
     * Callers give the page number first and the page size second, and they are sent as page and
     * pagesize.
     */
    public void request(int pageNum, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
            LogUtil.error(GetCommunicationWorkNewsBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.COMMUNICATION_WORK_NEWS_MESSAGE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A reply that is not valid JSON is replaced by an empty object, so the listener is
            // still called rather than skipped.
            JSONObject obj;
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                obj = new JSONObject();
            }
            // optString returns "" for a missing key, so an empty or unparsable reply gives four
            // empty strings. The argument order is fct_num, news_num, icon_type and then
            // collect_status.
            mListener.onGetSuccess(obj.optString("fct_num"), obj.optString("news_num"), obj.optString("icon_type"), obj.optString("collect_status"));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnGetWorkNewsListener {
        void onGetSuccess(String fctNum, String newsNum, String iconType, String collectStatus);

        void onFail(String msg, int errorCode);
    }
}
