/*
 * Loads task home-page data for one task type of the current company and hands the parsed
 * GetTaskIndexBean to the listener. request shows loading and posts to endpoint code "10694" via
 * doOAPost, with paging either added or left out depending on page. Both callbacks hide loading
 * before the listener is checked.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务首页数据
 */

public class GetTaskIndexBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(GetTaskIndexBean bean);
        void onFail(String errmsg, int errcode);
    }
    private OnListener mListener;
    public GetTaskIndexBiz(OnListener listener){
        mListener = listener;
    }
    
    public void request(int taskType, int page, int size){
        isShowLoading(true);
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The key here comes from getCurrentTokenCode, not getCurrentTokenInfo, and it is sent
            // only when non-empty.
            if(!TextUtils.isEmpty(preferences.getCurrentTokenCode())){
                params.put("key",preferences.getCurrentTokenCode());
            }
            params.put("company_id",preferences.getCompanyId());
            params.put("task_type",taskType);
            // page == -1 requests without paging
            if(page!=-1) {
                // Example: request(2, -1, 20) sends only key, company_id and task_type=2, and size
                // is ignored. request(2, 1, 20) also adds limit=20 and page=1.
                params.put("limit", size);
                params.put("page", page);
            }
            doOAPost("10694", params);
        }catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if(mListener!=null){
            GetTaskIndexBean bean = parse(response,GetTaskIndexBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        isShowLoading(false);
        if(mListener!=null){
            mListener.onFail(errmsg,errcode);
        }
    }



}
