/*
 * Sends a level and a member id string to the level-member edit endpoint, along with the stored
 * token and company id. On success it hands the raw reply text to the OnListener without parsing
 * it. On failure it forwards the reason and error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberEditBiz extends HttpBiz {
    private OnListener mListener;

    /**
     * 构造方法
     *
     * @param listener 监听
     */
    public MemberEditBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * level and member_ids are sent as the caller's strings. Their format is neither checked nor
     * converted here.
     */
    public void request(String level,String member_ids) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("level", level);
            object.put("member_ids", member_ids);
            doOInPost("Api/Level/editLevelMembers", object);
        } catch (JSONException e) {

        }
    }

    @Override public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The reply is passed through as plain text, so the caller decides whether and how to
            // read it.
            mListener.onSuccess(response);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String reason, int errorCode);
    }
}
