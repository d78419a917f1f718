/*
 * Requests the current member's achievement and task counts for this year and month, as reported
 * by TimeUtil. It parses the reply into a UserAchievementsCountBean for an OnListener and caches
 * the reply's mouth_set value in DaoSharedPreferences. Both parsing and caching run only when a
 * listener is set.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAchievementsCountBiz extends HttpBiz{

    private OnListener mOnListener;

    public UserAchievementsCountBiz(OnListener listener){
        mOnListener = listener;
    }


    public void request(){
        JSONObject object = new JSONObject();
        try{
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            object.put("key", instance.getCurrentTokenInfo());
            object.put("company_id", instance.getCompanyId());
            // Dereferences the stored user info; if none is stored, a NullPointerException escapes
            // request, because only JSONException is caught.
            object.put("member_id", instance.getUserInfo().member_id);
            object.put("year", TimeUtil.getYear());
            // The month comes from getMonth2, while the year comes from getYear; both are read at
            // call time.
            object.put("mouth", TimeUtil.getMonth2());

            doOInPost("Api/Achievements/getMemberac_task", object);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mOnListener != null) {
            // The listener is notified before the cache is written, so code inside onSuccess that
            // reads the cached achievements info still sees the earlier value.
            UserAchievementsCountBean bean = this.parse(response, UserAchievementsCountBean.class);
            mOnListener.onSuccess(bean);
            try {
                JSONObject object = new JSONObject(response);
                // The cache is updated only when mouth_set is present and not JSON null; getString
                // stores its string form. A parse error is printed and the previous cache is kept.
                if (!object.isNull("mouth_set")) {
                    DaoSharedPreferences.getInstance().setAchievementsInfo(object.getString("mouth_set"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if(mOnListener != null) {
            mOnListener.onFail(message, errorCode);
        }
    }

    public interface OnListener{

        void onSuccess(UserAchievementsCountBean master);

        void onFail(String message, int errorCode);
    }
}
