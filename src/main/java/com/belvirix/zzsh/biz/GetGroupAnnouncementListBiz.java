/*
 * Requests one page of a group's announcements for the current session and hands the decoded list
 * to a listener. request builds a JSON body from the stored token plus the group, member and page
 * arguments and posts it. The inherited callbacks then route the reply: onResponse decodes the
 * body as a list of GroupAnnouncementBean, and onFailure forwards the error and status. Both
 * callbacks do nothing when the listener is null.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.GroupAnnouncementBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupAnnouncementListBiz extends HttpBiz {

    private OnListener mListener;

    public GetGroupAnnouncementListBiz(OnListener l) {
        this.mListener = l;
    }

    public void request(String groupId, String memberId, int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", groupId);
            params.put("member_id", memberId);
            // pageNum is sent unchanged under the key pagenum; no bounds check is made here.
            params.put("pagenum", pageNum);

            doOInPost("Communication/Group/groupBroadcastList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<GroupAnnouncementBean> list = parseList(response, new TypeToken<List<GroupAnnouncementBean>>() {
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

    public interface OnListener {
        void onSuccess(List<GroupAnnouncementBean> list);

        void onFail(String code, int id);
    }

}
