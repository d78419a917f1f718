/*
 * Asks the server to delete the current user's search keyword history, then signals success or
 * failure to a listener.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class HistorySearchDeleteKeyWordBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public HistorySearchDeleteKeyWordBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * isAll is sent unchanged under "is_all", and no range check is made on this side.
     */
    public void request(int isAll) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("is_all", isAll);
            // The post sits inside the try, so if a put throws, no request goes out and no
            // callback fires.
            doOInPost("City/Search/del_my_keywordlist", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // The success callback carries no data, and the response body is ignored.
        if (null != mListener) {
            mListener.onGetSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (null != mListener) {
            mListener.onGetFail(errMsg, errCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess();

        void onGetFail(String errMsg, int errCode);
    }
}
