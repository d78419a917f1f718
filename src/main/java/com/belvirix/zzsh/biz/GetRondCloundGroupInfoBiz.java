/*
 * Fetches one chat group's details. request posts the group id with the stored token to the
 * groupDetail endpoint. The reply body is turned into a GroupInfo for onGetOk, while errors go to
 * onGetFail with their text and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.GroupInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群详情
 *
 */
public class GetRondCloundGroupInfoBiz extends HttpBiz {
    /**
     * The only callback target. It is set once in the constructor, and every response path checks
     * it for null before use, so a null listener makes the request silent.
     */
    private OnGetListener mOnGetIndexNewListener;

    public GetRondCloundGroupInfoBiz(OnGetListener listener) {
        mOnGetIndexNewListener = listener;
    }

    public interface OnGetListener {
        void onGetOk(GroupInfo result);

        void onGetFail(String errorMsg, int errorCode);
    }

    public void request(String group_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", group_id);
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Group/groupDetail", object);
        } catch (JSONException ex) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnGetIndexNewListener != null) {
            GroupInfo result = parse(response, GroupInfo.class);
            mOnGetIndexNewListener.onGetOk(result);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mOnGetIndexNewListener != null) {
            mOnGetIndexNewListener.onGetFail(error, code);
        }
    }

}
