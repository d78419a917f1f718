/*
 * Requests a page of health history totals for the stored company and returns them as a list of
 * HealthMouthHistoryTotalBean. request fills in the token, company id, page number and page size,
 * then posts. onResponse decodes the body with an ArrayList type token, and onFailure forwards the
 * error text and status. Both callbacks are skipped when no listener was given.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.HealthMouthHistoryTotalBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:获取健康打卡历史月份记录
 */
public class GetHealthMouthHistoryTotalBiz extends HttpBiz {

    private OnCallBack mListener;

    public GetHealthMouthHistoryTotalBiz(OnCallBack l) {

        this.mListener = l;
    }

    public interface OnCallBack {
        void onSuccess(List<HealthMouthHistoryTotalBean> list);

        void onFail(String code, int id);
    }

    public void request(int pageNum,int pageSize) {
        JSONObject params = new JSONObject();

        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("pagenum", pageNum);
            params.put("pagesize",pageSize);


        } catch (JSONException e) {
                LogUtil.error(GetHealthMouthHistoryTotalBiz.class,e.getMessage());
        }
        // The post sits outside the try, so it is still sent if a put throws. It then carries only
        // the fields added before the failure, which is logged.
        doOInPost("Api/Healthy/getHealthHistoryTotal", params);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<HealthMouthHistoryTotalBean> list = parseList(response, new TypeToken<ArrayList<HealthMouthHistoryTotalBean>>() {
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
