/*
 * Loads one page of the OA meeting leaderboard. request turns on loading and posts the stored key
 * (only if present), company_id, limit and page to endpoint code "1184" through doOAPost. A
 * successful body is parsed into OAMeetingStatisticalBean.RankListBean items and passed to
 * onSuccess, and a failure passes the server message and code to onFail. Each callback hides
 * loading first, so the indicator clears even without a listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMeetingStatisticalBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA会议排行榜请求
 */

public class GetOAMeetingLeaderboardListBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<OAMeetingStatisticalBean.RankListBean> list);
        void onFail(String errmsg, int errcode);
    }

    /**
     * Target for results. When it is null the callbacks still hide loading, but nothing is parsed
     * or reported.
     */
    private OnListener mListener;

    public GetOAMeetingLeaderboardListBiz(OnListener listener){
        mListener = listener;
    }

    /**
     * 获取OA会务排行榜请求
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
            // limit and page are forwarded with no range check, and the caller is responsible for
            // advancing page between calls.
            params.put("limit", limit);
            params.put("page", page);
            doOAPost("1184", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null){
            List<OAMeetingStatisticalBean.RankListBean> list = parseList(response, new TypeToken<ArrayList<OAMeetingStatisticalBean.RankListBean>>(){}.getType());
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
