/*
 * Fetches health records for one year and month of the signed-in member and passes them to
 * OnCallBack as a list of GetHealthMouthRecordBean. request draws the token, company id and member
 * id from DaoSharedPreferences, adds the year and month strings, and posts. onResponse decodes the
 * body as a list, and onFailure relays the error and status code. A null listener means both
 * replies are ignored.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.GetHealthMouthRecordBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:获取健康打卡月份记录
 */
public class GetHealthMouthRecordBiz extends HttpBiz {

    private OnCallBack mListener;

    public GetHealthMouthRecordBiz(OnCallBack l) {

        this.mListener = l;
    }

    public interface OnCallBack {
        void onSuccess(List<GetHealthMouthRecordBean> list);

        void onFail(String code, int id);
    }

    public void request(String year, String mouth) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // getUserInfo() is dereferenced directly. If it returned null, the
            // NullPointerException would escape request, since only JSONException is caught.
            params.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            params.put("year", year);
            params.put("mouth", mouth);


        } catch (JSONException e) {
            LogUtil.error(GetHealthMouthRecordBiz.class, e.getMessage());
        }
        doOInPost("Api/Healthy/getHealthMouthRecord", params);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<GetHealthMouthRecordBean> list = parseList(response, new TypeToken<ArrayList<GetHealthMouthRecordBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, statusCode);
        }

    }


}
