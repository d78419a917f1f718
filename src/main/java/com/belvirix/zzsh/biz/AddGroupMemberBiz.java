/*
 * Adds a list of users to a chat group over HTTP and reports the outcome to the listener given at
 * construction. request builds a JSON body holding the session token, group id, group name and an
 * array of member ids, then posts it with doOInPost. The inherited callbacks onResponse and
 * onFailure pass the result on to the listener, which may be null.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.CommunicationUser;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加群成员
 */
public class AddGroupMemberBiz extends HttpBiz {

    private OnAddGroupMemberListener mListener;

    public AddGroupMemberBiz(OnAddGroupMemberListener listener) {
        this.mListener = listener;
    }

    /**
     * If any put throws, the exception is only logged and the partly filled body is still posted.
     */
    public void request(String groupId, String groupName, List<CommunicationUser> users) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("group_id", groupId);
            params.put("group_name", groupName);
            params.put("member_ids", memberIds(users));
        } catch (JSONException e) {
            LogUtil.error(AddGroupMemberBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.ADD_GROUP_MEMBER, params);
    }

    /**
     * Collects each user's member id in list order, so two users give a two-element array. An
     * empty list yields an empty array, and a null list throws NullPointerException in the loop.
     */
    private JSONArray memberIds(List<CommunicationUser> users) {
        JSONArray array = new JSONArray();
        for (CommunicationUser user : users) {
            array.put(user.getMember_id());
        }
        return array;
    }
    
    /**
     * The response body is discarded, so success carries no data to the listener.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, errorCode);
        }
    }

    public interface OnAddGroupMemberListener {
        void onAddSuccess();

        void onAddFail(String message, int code);
    }
}
