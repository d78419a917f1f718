/*
 * Fetches a resume sent to a company from Api/Resume/getSendResumeInfo and parses it into a
 * ReciverResumeDetailBean. Two request overloads post to the same endpoint with the token, company
 * id and record id. The three-argument form also sends isOpenViewName; the two-argument form
 * leaves that field out of the body altogether. Loading shown by either overload is hidden by
 * whichever override answers, and the listener gets the bean or the failure text.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.ReciverResumeDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReciverResumeInfo extends HttpBiz {

    private OnListener mListener;

    public GetReciverResumeInfo(OnListener listener) {
        mListener = listener;
    }

    /**
     * Sends no isOpenViewName field at all, whereas GetMineResumeBiz fills in "0" by default.
     */
    public void request(String company_id, String id) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            jsonRequest.put("company_id", company_id);
            jsonRequest.put("id", id);

            doOInPost("Api/Resume/getSendResumeInfo", jsonRequest);
        } catch (JSONException e) {
        }
    }

    /**
     * Repeats the two-argument body and adds isOpenViewName, so any change to the shared fields
     * has to be made in both overloads.
     */
    public void request(String company_id, String id, String isOpenViewName) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            jsonRequest.put("company_id", company_id);
            jsonRequest.put("isOpenViewName", isOpenViewName);
            jsonRequest.put("id", id);

            doOInPost("Api/Resume/getSendResumeInfo", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            // The whole response is parsed as one bean.
            ReciverResumeDetailBean bean = parse(response, ReciverResumeDetailBean.class);
            mListener.onSuccess(bean);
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
        void onSuccess(ReciverResumeDetailBean bean);
        void onFail(String errMsg, int id_Request);
    }
}
