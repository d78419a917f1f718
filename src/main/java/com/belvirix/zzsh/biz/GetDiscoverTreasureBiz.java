/*
 * Digs up a discover-page treasure by its id. request posts the token with rp_id, and onResponse
 * parses the reply into a DiscoverThreasureRecordBean through the inherited parse helper. Failures
 * reach the callback as message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.DiscoverThreasureRecordBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挖宝藏
 */
public class GetDiscoverTreasureBiz extends HttpBiz {

    private Callback mListener;

    public GetDiscoverTreasureBiz(Callback listener) {
        this.mListener = listener;
    }

    public void request(String treasureId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // The treasure id is sent under the key rp_id.
            params.put("rp_id", treasureId);
        } catch (JSONException e) {
            LogUtil.error(GetDiscoverTreasureBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_DISCOVER_TREASURE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, DiscoverThreasureRecordBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            // The error code goes into the callback's second argument.
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(DiscoverThreasureRecordBean treasureRecord);

        void onFailure(String message, int requestCode);
    }
}
