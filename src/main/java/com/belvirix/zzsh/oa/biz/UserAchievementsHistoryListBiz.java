/*
 * Loads one page of the member's achievement history and passes it to a listener. request sends
 * the stored token, company id and member id, the current year and month from TimeUtil, and the
 * paging values to Api/Achievements/getMemberac. onResponse takes the history_total_list field
 * from the reply and parses it as a list of UserAchievementsHistoryTotalListBean. A reply that is
 * not a JSON object becomes onFail with code -1, and transport failures go to onFail with their
 * reason.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.UserAchievementsHistoryTotalListBean;
import com.belvirix.zzsh.utils.TimeUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAchievementsHistoryListBiz extends HttpBiz {

    private OnListener mOnListener;

    public interface OnListener {

        void onSuccess(List<UserAchievementsHistoryTotalListBean> list);

        void onFail(String message, int code);

    }

    public UserAchievementsHistoryListBiz(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }


    /**
     * Unlike the detail request, this method takes no year or month parameters. They are read from
     * TimeUtil at call time and sent under the keys "year" and "mouth".
     */
    public void request(int pagenum, int pagesize) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            jsonObject.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            jsonObject.put("year", TimeUtil.getYear());
            jsonObject.put("mouth", TimeUtil.getMonth2());
            jsonObject.put("pagenum", pagenum);
            jsonObject.put("pagesize", pagesize);
            doOInPost("Api/Achievements/getMemberac", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestTag) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString returns an empty string when the field is absent, so that case goes on to
            // parseList rather than into the JSONException branch.
            String history_total_list = jsonObject.optString("history_total_list");

            List<UserAchievementsHistoryTotalListBean> historylist = parseList(history_total_list, new TypeToken<List<UserAchievementsHistoryTotalListBean>>() {
            }.getType());

            if (mOnListener != null) {
                mOnListener.onSuccess(historylist);
            }

        } catch (JSONException e) {
            // If the reply is not a JSON object, the listener is told of the failure.
            e.printStackTrace();
            if (mOnListener != null) {
                mOnListener.onFail("数据解析失败", -1);
            }
        }
    }

    @Override
    public void onFailure(String reason, int requestTag, int requestCode) {
        if (mOnListener != null) {
            mOnListener.onFail(reason, requestTag);
        }
    }
}
