/*
 * Loads the position-type list from Api/Personnel/positionType into HRJobTypeBean items. The only
 * posted field is the token, added when one is stored. Loading is shown during the call and hidden
 * in both overrides, and the listener receives either the parsed list or the failure message with
 * the request id.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRJobTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobTypeBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            doOInPost("Api/Personnel/positionType", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        // Parsing is skipped entirely when no listener was supplied, because nothing would receive
        // the result.
        if (mListener != null) {
            List<HRJobTypeBean> list = parseList(response, new TypeToken<ArrayList<HRJobTypeBean>>(){}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int id_Request, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, id_Request);
        }
    }

    public interface OnListener {
        void onSuccess(List<HRJobTypeBean> list);
        void onFail(String errMsg, int id_Request);
    }
}
