/*
 * Asks for the health submission totals of a single day, scoped to the stored company, and returns
 * one GetHealthTodayTotalsBean rather than a list. request adds the token, company id and the
 * year, month and day strings, then posts. onResponse decodes the body into the bean via parse,
 * and onFailure forwards the error and status. Nothing is delivered if the listener is null.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.GetHealthTodayTotalsBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:获取健康打卡月份提交总数
 */
public class GetHealthMouthToDayTotalBiz extends HttpBiz {

    private OnCallBack mListener;

    public GetHealthMouthToDayTotalBiz(OnCallBack l) {

        this.mListener = l;
    }

    public interface OnCallBack {
        void onSuccess(GetHealthTodayTotalsBean bean);

        void onFail(String code, int id);
    }

    public void request(String year, String mouth, String day) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("year", year);
            params.put("mouth", mouth);
            params.put("day", day);


        } catch (JSONException e) {
            LogUtil.error(GetHealthMouthToDayTotalBiz.class, e.getMessage());
        }
        // This post is sent even when a put above failed, since only the parameter building is
        // inside the try.
        doOInPost("Api/Healthy/getHealthTodayTotal", params);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            GetHealthTodayTotalsBean bean =  parse(response,GetHealthTodayTotalsBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, statusCode);
        }

    }


}
