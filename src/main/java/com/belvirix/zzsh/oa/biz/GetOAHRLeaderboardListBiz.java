/*
 * Loads one page of the HR hiring leaderboard for the current company. request puts the stored
 * token, the company id and the caller's limit and page into a JSON body and posts it with
 * doOInPost to a path-style endpoint rather than a numeric code. onResponse parses the body as a
 * list of OAResumeStatisticalBean.RankBean for the listener, and onFailure forwards the server
 * message and code. Both callbacks first hide the loading state that request switched on, even
 * when no listener is set.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.OAResumeStatisticalBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HR排行榜列表
 */
public class GetOAHRLeaderboardListBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<OAResumeStatisticalBean.RankBean> list);
        void onFail(String errmsg, int errcode);
    }

    private OnListener mListener;

    public GetOAHRLeaderboardListBiz(OnListener listener){
        mListener = listener;
    }

    public void request(int limit, int page){
        isShowLoading(true);
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(preferences.getCurrentTokenInfo())){
                params.put("key", preferences.getCurrentTokenInfo());
            }
            params.put("company_id", preferences.getCompanyId());
            // limit and page are forwarded unchanged, with no range check, so page numbering and
            // page size follow whatever the server expects and the caller keeps count of the
            // current page.
            params.put("limit", limit);
            params.put("page", page);
            doOInPost("Api/Resume/getHireRankList", params);
        } catch (JSONException e){}
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null){
            List<OAResumeStatisticalBean.RankBean> list = parseList(response, new TypeToken<ArrayList<OAResumeStatisticalBean.RankBean>>(){}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        isShowLoading(false);
        if (mListener != null){
            mListener.onFail(errmsg,errcode);
        }
    }
}
