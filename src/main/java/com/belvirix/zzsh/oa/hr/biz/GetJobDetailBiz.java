/*
 * Fetches one company job posting from Api/Personnel/getCompanyJobInfo and delivers it as an
 * HRJobListBean, the same bean type the job list uses for each row. The caller passes a company id
 * and a job id, which are posted with the token. The overrides hide loading and report the parsed
 * bean or the failure text.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRJobListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String company_id, String id) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            // Both identifiers are sent as strings, exactly as passed.
            jsonRequest.put("company_id", company_id);
            jsonRequest.put("id", id);

            doOInPost("Api/Personnel/getCompanyJobInfo", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            // The whole response is parsed as a single job bean.
            HRJobListBean bean = parse(response, HRJobListBean.class);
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
        void onSuccess(HRJobListBean bean);
        void onFail(String errMsg, int id_Request);
    }
}
