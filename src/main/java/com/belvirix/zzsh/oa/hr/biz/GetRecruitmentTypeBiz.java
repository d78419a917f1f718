/*
 * Loads the recruitment-type options of a given category from Api/Personnel/recruitmentType as
 * HRRecruitmentTypeBean items. The requested type is both posted and kept in a field. That lets
 * the success callback tell the listener which category the list belongs to. Failures pass on only
 * the raw text and request id.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecruitmentTypeBiz extends HttpBiz {

    private OnListener mListener;
    /**
     * Holds only the type of the latest request(); with two requests in flight on one instance,
     * both responses report the type asked for last.
     */
    private int type;

    public GetRecruitmentTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int type) {
        // Stored before posting, so it is already set when onResponse reads it.
        this.type = type;
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            jsonRequest.put("type", type);

            doOInPost("Api/Personnel/recruitmentType", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            List<HRRecruitmentTypeBean> list = parseList(response,
                    new TypeToken<ArrayList<HRRecruitmentTypeBean>>(){}.getType());
            // After request(2), the listener receives onSuccess(2, list).
            mListener.onSuccess(type, list);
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
        void onSuccess(int type, List<HRRecruitmentTypeBean> list);
        void onFail(String errMsg, int id_Request);
    }
}
