/*
 * Posts a decision on one member's join application, sending the company, member and status. It
 * reports plain success or failure to its listener without reading the reply body.
 */
package com.belvirix.zzsh.group.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意/拒绝新成员申请
 */
public class GroupNewPeopleReplyStatusBiz extends HttpBiz {

    private GroupPeopleReplyListener mListener;

    public GroupNewPeopleReplyStatusBiz(GroupPeopleReplyListener listener) {
        this.mListener = listener;
    }

    public void request(String companyId, int status, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("company_id", companyId);
            // status is forwarded as given; this class does not check its value.
            params.put("status", status);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            // On a JSON error the request is still posted, possibly without the later keys.
            LogUtil.error(GroupNewPeopleReplyStatusBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.Group_agree_OR_refuse, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Any successful reply triggers onSuccess; the reply text is ignored.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface GroupPeopleReplyListener {
        void onSuccess();

        void onFailure(String message, int code);
    }
}
