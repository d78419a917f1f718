/*
 * Loads recruitment position types and delivers them as HRRecruitmentTypeBean objects, with a
 * loading indicator around the call. request turns loading on, adds the token only when one is
 * stored, and posts. Both onResponse and onFailure turn loading off first, then decode the list or
 * forward the error and status.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRRecruitmentTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 获取招聘的工作类型(新接口)
 */
public class GetJobTypeNewBiz extends HttpBiz {

    private OnListener mListener;

    public GetJobTypeNewBiz(OnListener l) {
        this.mListener = l;
    }

    public interface OnListener {
        void onSuccess(List<HRRecruitmentTypeBean> list);

        void onFail(String code, int id);
    }

    public void request() {
        isShowLoading(true);
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            // With no stored token the body is sent empty, without a key field.
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }

            doOInPost("Api/Personnel/positionType", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Loading is cleared before the null-listener check, so the indicator is reset even when
        // no listener is set.
        isShowLoading(false);

        if (mListener != null) {
            List<HRRecruitmentTypeBean> list = parseList(response, new TypeToken<ArrayList<HRRecruitmentTypeBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        isShowLoading(false);

        if (mListener != null) {
            mListener.onFail(error, statusCode);
        }

    }


}
