/*
 * Fetches the report list of one task from the path "oa/v1.0/10701" via doOInPost and gives the
 * parsed TaskReportInfo items to the listener. Failures never reach the listener: onFailure only
 * shows the server message as a toast, using the Context given at construction. No loading
 * indicator is toggled.
 */
package com.belvirix.zzsh.oa.biz;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.TaskReportInfo;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * task report
 */


public class GetTaskReportListBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<TaskReportInfo> list);
    }

    private OnListener mListener;
    /**
     * Held only so onFailure can show a toast, and kept for the lifetime of this object.
     */
    private Context context;

    public GetTaskReportListBiz(Context context,OnListener listener){
        mListener = listener;
        this.context = context;
    }

    public void request(String task_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            params.put("key", preferences.getCurrentTokenInfo());
            params.put("company_id",preferences.getCompanyId());;
            // The task id is logged here, and onResponse logs the raw response body, both through
            // LogHupa.
            LogHupa.eLogHupa("task_id :" + task_id);
            params.put("task_id", task_id);
            doOInPost("oa/v1.0/10701", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener!=null){
            LogHupa.eLogHupa("void onResponse:"+response);
            List<TaskReportInfo> list = parseList(response, new TypeToken<List<TaskReportInfo>>(){}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        ToastUtil.show(context,errmsg);
    }
}
