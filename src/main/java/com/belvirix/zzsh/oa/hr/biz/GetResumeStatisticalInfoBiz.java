/*
 * Requests resume statistics for the current company from Api/Resume/getResumeStatisticInfo and
 * parses the reply into an OAResumeStatisticalBean. The caller picks the statistic type and the
 * year id. The company id is read from the stored preferences rather than passed in, so the
 * request targets whichever company is saved there. The overrides hide loading and hand the
 * listener the bean or the failure text.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.OAResumeStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取简历统计信息
 */
public class GetResumeStatisticalInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetResumeStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 获取简历统计信息
     * @param type      统计类型
     * @param year_id   年id
     */
    public void request(int type, String year_id) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonRequest.put("key", dao.getCurrentTokenInfo());
            }

            // Because the company comes from DaoSharedPreferences, it has to be stored before
            // request() is called.
            jsonRequest.put("company_id", dao.getCompanyId());
            jsonRequest.put("type", type);
            // year_id stays a string and is sent exactly as given, next to the integer type.
            jsonRequest.put("year_id", year_id);

            doOInPost("Api/Resume/getResumeStatisticInfo", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            OAResumeStatisticalBean bean = parse(response, OAResumeStatisticalBean.class);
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
        void onSuccess(OAResumeStatisticalBean bean);
        void onFail(String errMsg, int id_Request);
    }

}
