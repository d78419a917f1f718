/*
 * Posts a join, quit or remove request for a company and reports plain success or failure to its
 * listener. The two request overloads build the same params, and the second adds store_type.
 * member_id is left out when empty, so the request then carries only the token, company and type.
 */
package com.belvirix.zzsh.group.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入(1)/退出或移出(2)公司
 */
public class GroupQuitOrJoinBiz extends HttpBiz {

    private QuitOrJoinListener mListener;

    public GroupQuitOrJoinBiz(QuitOrJoinListener listener) {
        this.mListener = listener;
    }

    public void request(String companyId, String memberId, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("company_id", companyId);
            // An empty memberId leaves member_id out entirely instead of sending an empty string.
            if (!TextUtils.isEmpty(memberId)) {
                params.put("member_id", memberId);
            }
            params.put("type", type);
        } catch (JSONException e) {
            LogUtil.error(GroupQuitOrJoinBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.Group_QUIT_OR_JOIN, params);
    }

    public void request(String companyId, String memberId, int type, int storeType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("company_id", companyId);
            if (!TextUtils.isEmpty(memberId)) {
                params.put("member_id", memberId);
            }
            params.put("type", type);
            // The only difference from the three-argument request.
            params.put("store_type", storeType);
        } catch (JSONException e) {
            LogUtil.error(GroupQuitOrJoinBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.Group_QUIT_OR_JOIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The reply body is ignored; any successful response means success, for both join and
        // quit.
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

    public interface QuitOrJoinListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
