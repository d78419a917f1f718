/*
 * Loads the members of one group and delivers them as CommunicationUser objects. request posts the
 * stored token and the group id. onResponse decodes the whole body as a list and calls onSuccess,
 * while onFailure hands over the error string and status code. Nothing is reported when the
 * listener is null.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群成员列表
 */
public class GetGroupMembersListBiz extends HttpBiz {

    private OnGetGroupMembersListener mListener;

    public GetGroupMembersListBiz(OnGetGroupMembersListener l) {
        this.mListener = l;
    }

    public interface OnGetGroupMembersListener {
        void onSuccess(List<CommunicationUser> list);
        void onFail(String code, int id);
    }

    public void request(String groupId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", groupId);
            // If building the body throws, the catch below swallows it and this post is skipped,
            // so neither callback fires for that call.
            doOInPost("Communication/Group/groupUserList", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<CommunicationUser> list = parseList(response, new TypeToken<List<CommunicationUser>>() {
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
