/*
 * Sends a group-settings update to "Communication/Group/groupSetting" and reports the outcome to a
 * single listener. request builds a JSON body from whichever of group id, logo and name are
 * non-empty, adds the "key" token, and posts it. The response body is never read, so success
 * carries no data. Failure forwards the message and code unchanged.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群名称
 */
public class ModifyGroupNameBiz extends HttpBiz {

    private OnModifyGroupNameListener mListener;

    public ModifyGroupNameBiz(OnModifyGroupNameListener listener) {
        mListener = listener;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so passing "" for any of the three values
     * leaves that key out of the body instead of sending it blank.
     */
    public void request(String groupId, String groupName, String groupLogo) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(groupId)) {
                object.put("group_id", groupId);
            }
            if (!TextUtils.isEmpty(groupLogo)) {
                object.put("group_logo", groupLogo);
            }
            if (!TextUtils.isEmpty(groupName)) {
                object.put("group_name", groupName);
            }
            object.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(ModifyGroupNameBiz.class, e.getMessage());
        }
        // This post sits outside the try block, so it still runs if a put throws. In that case the
        // body holds only the fields added before the exception.
        doOInPost("Communication/Group/groupSetting", object);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response text is ignored; any response that reaches this override counts as success.
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(errorMsg, code);
        }
    }

    public interface OnModifyGroupNameListener {
        void onModifySuccess();

        void onModifyFail(String errorMsg, int code);
    }

}
