/*
 * Pages through the current user's received invitations via Api/Resume/getInvitedList and turns
 * the response into a list of ResumeInviteListBean. The caller supplies the page number and page
 * size, which are posted with the token. Loading is shown for the request and hidden in whichever
 * override runs, and a listener, if present, receives either the list or the failure text.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.ResumeInviteListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInviteListBiz extends HttpBiz {

    private OnListener mListener;

    public GetInviteListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page, int pagesize) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            // This endpoint names the page field "page", while the job list and member-invite list
            // in this package use "pagenum"; request(2, 10) posts page 2 and pagesize 10.
            jsonRequest.put("page", page);
            jsonRequest.put("pagesize", pagesize);

            doOInPost("Api/Resume/getInvitedList", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so the
            // elements are built as ResumeInviteListBean.
            List<ResumeInviteListBean> list = parseList(response, new TypeToken<ArrayList<ResumeInviteListBean>>(){}.getType());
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
        void onSuccess(List<ResumeInviteListBean> list);
        void onFail(String errMsg, int id_Request);
    }
}
