/*
 * Fetches one member's achievement detail for a given year and month and passes it to a listener.
 * request builds a JSON body from the stored token, company id and member id plus the two
 * arguments, and posts it to Api/Achievements/getMemberacinfo. onResponse parses the whole reply
 * into a UserAchievementsDetailBean, and onFailure forwards the failure text.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.UserAchievementsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAchievementsHistoryDetailBiz extends HttpBiz {

    private OnListener mOnListener;

    public interface OnListener {

        void onSuccess(UserAchievementsDetailBean historyDetailBean);

        void onFail(String message, int code);

    }

    public UserAchievementsHistoryDetailBiz(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }


    public void request(String year, String month) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            jsonObject.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            jsonObject.put("year", year);
            // The month is sent under the key "mouth", which is the same key the history list
            // request uses.
            jsonObject.put("mouth", month);
            doOInPost("Api/Achievements/getMemberacinfo", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestTag) {

        // onSuccess receives whatever parse returns. The reply content is not checked here.
        UserAchievementsDetailBean userAchievementsDetailBean = parse(result, UserAchievementsDetailBean.class);

        if (mOnListener != null) {
            mOnListener.onSuccess(userAchievementsDetailBean);
        }

    }

    @Override
    public void onFailure(String reason, int requestTag, int requestCode) {
        if (mOnListener != null) {
            mOnListener.onFail(reason, requestTag);
        }
    }
}
