/*
 * Loads one page of the OA task leaderboard for the current company. request shows loading, then
 * posts the key (only when a token is stored), company_id, limit and page to endpoint code "10693"
 * via doOAPost. onResponse parses the body as OATaskStatisticalBean.RankListBean items for
 * onSuccess, and onFailure relays the server's message and code to onFail. Both callbacks clear
 * loading before checking for a listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskStatisticalBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务排行榜数据
 */

public class GetOATaskLeaderboardListBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<OATaskStatisticalBean.RankListBean> list);
        void onFail(String errmsg, int errcode);
    }

    /**
     * Result target. If it is null, responses only hide the loading state.
     */
    private OnListener mListener;

    public GetOATaskLeaderboardListBiz(OnListener listener){
        mListener = listener;
    }

    /**
     * 获取OA 任务排行榜
     */
    public void request(int limit,int page) {
        isShowLoading(true);
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                params.put("key", preferences.getCurrentTokenInfo());
            }
            params.put("company_id",preferences.getCompanyId());
            // Both paging values are sent as given, with no bounds check.
            params.put("limit", limit);
            params.put("page",page);
            doOAPost("10693", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null){
            List<OATaskStatisticalBean.RankListBean> list = parseList(response, new TypeToken<ArrayList<OATaskStatisticalBean.RankListBean>>(){}.getType());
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
