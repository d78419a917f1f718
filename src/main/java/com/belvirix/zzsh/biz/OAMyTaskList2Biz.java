/*
 * Searches the current user's task list by status, role, title, order, paging and optionally a
 * member, posting through doOAPost. The reply is parsed into a MyUnFinishTaskListBean. Every
 * filter is a string and is added to the body only when non-empty; the token and company id come
 * from stored preferences. Failures reach the listener with an empty third argument.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.bean.MyUnFinishTaskListBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAMyTaskList2Biz extends HttpBiz {
    private OnCallbackListener mListener;

    public OAMyTaskList2Biz(OnCallbackListener listener) {
        this.mListener = listener;
    }

    //搜索
    public void requestSearch(String status_type, String role, String title, String order, String limit, String page) {
        // The six-argument form passes an empty member id, which the check further down turns into
        // leaving member_id out.
        requestSearch(status_type, role, title, order, limit, page,"");
    }
    public void requestSearch(String status_type, String role, String title, String order, String limit, String page,String member_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(sp.getCurrentTokenCode())){
                object.put("key", sp.getCurrentTokenCode());
            }
            if(!TextUtils.isEmpty(sp.getCompanyId())){
                object.put("company_id", sp.getCompanyId());
            }
            if(!TextUtils.isEmpty(role)){
                object.put("role", role);
            }
            if(!TextUtils.isEmpty(title)){
                object.put("title", title);
            }
            if(!TextUtils.isEmpty(order)){
                object.put("order", order);
            }
            if(!TextUtils.isEmpty(limit)){
                object.put("limit", limit);
            }
            if(!TextUtils.isEmpty(page)){
                object.put("page", page);
            }
            // red_type is sent on every call, always with the value 1, whatever the other filters
            // are.
            object.put("red_type",1);
            if(!TextUtils.isEmpty(status_type)){
                object.put("status_type", status_type);
            }
            if(!TextUtils.isEmpty(member_id)){
                object.put("member_id", member_id);
            }
            // This is skipped when a put throws, and the listener then gets no callback at all.
            doOAPost("1063", object);
        } catch (JSONException e) { }
    }

    @Override
    public void onResponse(String string, int requestCode) {
        if (mListener != null) {
            MyUnFinishTaskListBean result = parse(string, MyUnFinishTaskListBean.class);
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            // The code argument is always an empty string here, so listeners cannot get a code
            // value from it.
            mListener.onFailure(err, errCode, "");
        }
    }

    public interface OnCallbackListener {
        void onSuccess(MyUnFinishTaskListBean result);

        void onFailure(String err, int errCode, String code);
    }
}
