/*
 * Loads one page of the OA log leaderboard for the current company. request shows loading and
 * sends the key (when stored), company_id, limit and page to endpoint code "1191" via doOAPost.
 * onResponse parses the body into OALogStatisticalBean.RankListBean items for the listener, and
 * onFailure passes on the server's message and code instead. Loading is switched off in both
 * callbacks before the listener runs, even when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OALogStatisticalBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA日志排行榜请求
 */

public class GetOALogLeaderboardListBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<OALogStatisticalBean.RankListBean> list);
        void onFail(String errmsg, int errcode);
    }

    private OnListener mListener;

    public GetOALogLeaderboardListBiz(OnListener listener){
        mListener = listener;
    }

    /**
     * 获取OA日志排行榜请求
     */
    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                params.put("key", preferences.getCurrentTokenInfo());
            }
            params.put("company_id",preferences.getCompanyId());
            // Paging values go out exactly as given, so moving to the next page means calling
            // request again with a higher page.
            params.put("limit", limit);
            params.put("page", page);
            doOAPost("1191", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null){
            // The anonymous TypeToken subclass captures ArrayList<RankListBean> as a runtime Type,
            // which type erasure would otherwise lose. parseList receives that Type so it can
            // build typed items.
            List<OALogStatisticalBean.RankListBean> list = parseList(response, new TypeToken<ArrayList<OALogStatisticalBean.RankListBean>>(){}.getType());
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
