/*
 * Pages through the job intentions on one resume via Api/Resume/getIntentionList. The response is
 * read as a JSON object carrying a job status code, its display name and an "intention_list"
 * array. The array is parsed into MineIntentionBean items, and all three values go to the listener
 * together. Failures reported to onFailure reach the listener's onFail with the raw text.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.MineIntentionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResumeIntentionList extends HttpBiz {

    private OnListener mListener;

    public GetResumeIntentionList(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String resume_id, int page, int pagesize) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            // The resume id is sent as given, and the page field here is named "page", not
            // "pagenum".
            jsonRequest.put("resume_id", resume_id);
            jsonRequest.put("page", page);
            jsonRequest.put("pagesize", pagesize);

            doOInPost("Api/Resume/getIntentionList", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                // The opt accessors yield 0 for an absent status and "" for an absent name.
                int job_status = jsonResult.optInt("job_status", 0);
                String job_status_name = jsonResult.optString("job_status_name");

                // The nested array text is pulled out with optString and parsed on its own, so an
                // absent "intention_list" passes "" to parseList.
                List<MineIntentionBean> list = parseList(jsonResult.optString("intention_list"), new TypeToken<ArrayList<MineIntentionBean>>(){}.getType());
                mListener.onSuccess(list, job_status, job_status_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
        void onSuccess(List<MineIntentionBean> list, int job_status, String job_status_name);
        void onFail(String errMsg, int id_Request);
    }
}
