/*
 * Fetches the department sub-task list of the current member. request builds the body entirely
 * from stored session data (token, company id and member id), so it takes no arguments. onResponse
 * parses the reply into a MemberDepartmentTaskListBean for the OnCallBackListener, and failures
 * are forwarded as reason and error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.MemberDepartmentTaskListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取人员部门子任务
 */

public class MemberDepartmentTaskListBiz extends HttpBiz {

    private OnCallBackListener mListener;

    /**
     * 构造方法
     *
     * @param listener 监听
     */
    public MemberDepartmentTaskListBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // member_id is read from the stored user info object, so request relies on user info
            // having been saved beforehand. The value is fetched through a second getInstance call
            // rather than through sp.
            object.put("member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
            doOInPost("Api/Achievements/getMember_DepartmentTaskList", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 成功回调
     */
    @Override public void onResponse(String response, int requestCode) {
        // The whole reply is parsed into one bean, and the result goes to the listener without
        // further checks here.
        if (mListener != null) {
            MemberDepartmentTaskListBean bean = parse(response, MemberDepartmentTaskListBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnCallBackListener {
        /**
         * 成功回调
         */
        void onSuccess(MemberDepartmentTaskListBean bean);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFail(String reason, int errorCode);
    }


}
