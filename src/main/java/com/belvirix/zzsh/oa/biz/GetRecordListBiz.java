/*
 * Fetches one page of interview or application records, parsed as PeopleRecordListBean items.
 * request posts to the path "Company/MyStore/getInterviewMemberList" via doOInPost, using a
 * company and news id that the caller supplies rather than ones read from preferences. onResponse
 * hands the list to onSuccess, and onFailure forwards the message and code. No loading indicator
 * is used.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取人才应聘记录
 */

public class GetRecordListBiz extends HttpBiz{

    private OnListener mListener;

    public interface OnListener{
        void onSuccess(List<PeopleRecordListBean> list);
        void onFail(String errmsg, int errcode);
    }

    public GetRecordListBiz(OnListener listener){
        mListener = listener;
    }

    public void request(String companyId, String newsId,int isAdd,int curPageNum,int pageSize){
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            params.put("key",preferences.getCurrentTokenInfo());
            // company_id and news_id are each left out when empty. key is always sent, even if no
            // token is stored.
            if (!TextUtils.isEmpty(companyId)){
                params.put("company_id",companyId);
            }
            if(!TextUtils.isEmpty(newsId)){
                params.put("news_id",newsId);
            }
            params.put("pagesize",pageSize);
            params.put("pagenum",curPageNum);
            // is_add is forwarded as the raw int the caller gives, and pagesize and pagenum follow
            // the same pattern as other MyStore list requests.
            params.put("is_add",isAdd);
            doOInPost("Company/MyStore/getInterviewMemberList", params);
        }catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener!=null){
            List<PeopleRecordListBean> list = parseList(response, new TypeToken<List<PeopleRecordListBean>>(){}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        if(mListener!=null){
            mListener.onFail(errmsg,errcode);
        }
    }
}
