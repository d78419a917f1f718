/*
 * Retrieves the work cities from Api/Personnel/workCity as HRJobCityBean items for a listener. The
 * post body carries only the token. The response path mirrors the other list requests: hide
 * loading, then parse and deliver only when a listener exists, or forward the failure text and
 * request id.
 */
package com.belvirix.zzsh.oa.hr.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobCityBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobCityBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // Unlike the sibling requests, the token is put here without an emptiness check.
            jsonRequest.put("key", dao.getCurrentTokenInfo());

            doOInPost("Api/Personnel/workCity", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            List<HRJobCityBean> list = parseList(response, new TypeToken<ArrayList<HRJobCityBean>>(){}.getType());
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
        void onSuccess(List<HRJobCityBean> list);
        void onFail(String errMsg, int id_Request);
    }
}
