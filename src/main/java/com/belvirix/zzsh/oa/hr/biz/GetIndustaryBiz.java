/*
 * Fetches the industry-type list from Api/Personnel/industryType and hands it to a listener as
 * ResumeIndustaryBean items. request() shows loading and posts a body that holds only the session
 * token. One of the two overrides then hides loading and, if a listener was given, reports either
 * the parsed list or the raw failure text with the request id.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.ResumeIndustaryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIndustaryBiz extends HttpBiz {

    private OnListener mListener;

    public GetIndustaryBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The "key" field is added only when a token is stored, so without one the post
            // carries an empty JSON object.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            doOInPost("Api/Personnel/industryType", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        // With a null listener the response is not parsed at all.
        if (mListener != null) {
            List<ResumeIndustaryBean> list = parseList(response, new TypeToken<ArrayList<ResumeIndustaryBean>>(){}.getType());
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
        void onSuccess(List<ResumeIndustaryBean> list);
        void onFail(String errMsg, int id_Request);
    }
}
