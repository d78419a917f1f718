/*
 * Loads the detail of one invitation by id from Api/Resume/getInvitedInfo and parses the whole
 * response body into a MineInviteDetailBean. The token, when present, and the id form the post
 * body. The success override hides loading and passes the bean to the listener, while the failure
 * override passes the raw response text and request id instead.
 */
package com.belvirix.zzsh.oa.hr.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.MineInviteDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInviteDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetInviteDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        isShowLoading(true);
        JSONObject jsonRequest = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo()))
                jsonRequest.put("key", dao.getCurrentTokenInfo());

            // The id goes out exactly as passed; nothing checks it for null or empty before the
            // post.
            jsonRequest.put("id", id);

            doOInPost("Api/Resume/getInvitedInfo", jsonRequest);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int id_Request) {
        isShowLoading(false);
        if (mListener != null) {
            // The full response is parsed as a single object, unlike the list endpoints, which go
            // through parseList with a TypeToken.
            MineInviteDetailBean bean = parse(response, MineInviteDetailBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String response, int id_Request, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, id_Request);
        }
    }

    public interface OnListener {
        void onSuccess(MineInviteDetailBean bean);
        void onFail(String errMsg, int id_Request);
    }
}
