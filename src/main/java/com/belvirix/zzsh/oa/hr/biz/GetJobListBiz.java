/*
 * Pages through a company's job postings at Api/Personnel/getCompanyJob. request() posts the
 * token, company id, page number and page size. The response is read as a JSON object whose "list"
 * member holds the postings; its "is_companymember" flag goes to the listener next to the parsed
 * HRJobListBean list. If the body is not a JSON object, the failure callback gets the raw text
 * instead.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRJobListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobListBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String company_id, int pagenum, int pagesize) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            jsonRequest.put("company_id", company_id);
            jsonRequest.put("pagenum", pagenum);
            jsonRequest.put("pagesize", pagesize);

            doOInPost("Api/Personnel/getCompanyJob", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                // A missing or non-numeric flag yields 0.
                int is_companymember = jsonResult.optInt("is_companymember", 0);

                // Only the nested "list" text is parsed, not the whole body; if that member is
                // absent, optString hands "" to parseList.
                List<HRJobListBean> list = parseList(jsonResult.optString("list"), new TypeToken<ArrayList<HRJobListBean>>(){}.getType());
                mListener.onSuccess(list, is_companymember);
            } catch (JSONException e) {
                e.printStackTrace();
                mListener.onFail(response, id_Request);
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
        void onSuccess(List<HRJobListBean> list, int is_comapanymember);
        void onFail(String errMsg, int id_Request);
    }
}
