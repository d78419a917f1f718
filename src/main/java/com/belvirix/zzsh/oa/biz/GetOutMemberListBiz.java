/*
 * Fetches one page of OutMemberBean records for the current company. request posts the key and
 * company_id (each only when stored and non-empty) plus the paging values to the path
 * "Company/MyStore/getOutMemberList" via doOInPost. onResponse parses the body into a list for
 * onSuccess, and onFailure relays the server's message and code. No loading state is toggled here.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OutMemberBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * company web 列入黑名单列表请求
 */

public class GetOutMemberListBiz extends HttpBiz{

    private OnCallbackListener mCallback;

    public interface OnCallbackListener {
        void onSuccess(List<OutMemberBean> list);
        void onFailure(String errmsg, int errcode);
    }

    public GetOutMemberListBiz(OnCallbackListener listener) {
        this.mCallback = listener;
    }

    public void request(int curPageNum, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                params.put("key", preferences.getCurrentTokenInfo());
            }
            // Like key above, company_id is left out when it is empty rather than sent blank.
            if(!TextUtils.isEmpty(preferences.getCompanyId())){
                params.put("company_id",preferences.getCompanyId());
            }
            // Paging uses the pagesize and pagenum keys, and the parameters come in the order
            // (curPageNum, pageSize). Swapping the arguments silently swaps page and size.
            params.put("pagesize", pageSize);
            params.put("pagenum", curPageNum);
            doOInPost("Company/MyStore/getOutMemberList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            List<OutMemberBean> list = parseList(response, new TypeToken<ArrayList<OutMemberBean>>(){}.getType());
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        if (mCallback != null) {
            mCallback.onFailure(errmsg, errcode);
        }
    }
}
