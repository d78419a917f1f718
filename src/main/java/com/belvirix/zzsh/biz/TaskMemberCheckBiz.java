/*
 * Asks the Api/Task/memberCheck endpoint for the current member, sending only the token code under
 * "key". parse turns the reply into a TaskMemberCheckBean before it reaches
 * OnCheckListener.onSuccess. Failures reach onFail with their message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.TaskMemberCheckBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务: 当前成员(默认负责人)
 */
public class TaskMemberCheckBiz extends HttpBiz {

    private OnCheckListener mListener;

    public TaskMemberCheckBiz(OnCheckListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(TaskMemberCheckBiz.class, e.getMessage());
        }
        doOInPost("Api/Task/memberCheck", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The bean is passed on exactly as parse returns it, with no null check here.
            mListener.onSuccess(parse(result, TaskMemberCheckBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnCheckListener {
        void onSuccess(TaskMemberCheckBean bean);

        void onFail(String errorMsg, int errorCode);
    }
}
