/*
 * Loads full resume details from Api/Resume/getResumeInfo, either for the signed-in user or for
 * another member. The one-argument request fills in isOpenViewName as "0" and delegates to the
 * two-argument form. That form builds the post body from the token, the flag and a member id,
 * falling back to the stored user's member_id when no id is passed. The response is parsed into a
 * ResumeDetailBean for the listener.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的简历
 */
public class GetMineResumeBiz extends HttpBiz {

    private OnListener mListener;

    public GetMineResumeBiz(OnListener listener) {
        mListener = listener;
    }
    /**
     * request("42") is the same call as request("42", "0").
     */
    public void request(String id) {
        request(id, "0");
    }

    /**
     * 获取简历详情信息
     * @param id    传入获取他人简历，不传获取自己的简历
     * @param isOpenViewName 请求参数 isOpenViewName
     */
    public void request(String id, String isOpenViewName) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            // The flag is posted as a string, exactly as given.
            jsonRequest.put("isOpenViewName", isOpenViewName);

            // TextUtils.isEmpty is true for both null and "", so either value selects the
            // member_id from the stored user info.
            if (TextUtils.isEmpty(id)) {
                jsonRequest.put("member_id", dao.getUserInfo().member_id);
            } else {
                jsonRequest.put("member_id", id);
            }

            doOInPost("Api/Resume/getResumeInfo", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            ResumeDetailBean bean = parse(response, ResumeDetailBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String response, int id_Request, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, id_Request);
        }
    }

    public interface OnListener {
        void onSuccess(ResumeDetailBean bean);
        void onFail(String errMsg, int id_Request);
    }

}
