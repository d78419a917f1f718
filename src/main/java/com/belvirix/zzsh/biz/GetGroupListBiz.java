/*
 * Fetches the current user's group list and reports it through OnListener. request sends only the
 * stored token to the group-list endpoint. onResponse decodes the reply body as a list of Group,
 * and onFailure passes the error text and status code on. A null listener silences both outcomes.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Group;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupListBiz extends HttpBiz {
    private OnListener mListener;

    public GetGroupListBiz(OnListener l) {
        this.mListener = l;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Group/groupList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<Group> list = parseList(response, new TypeToken<List<Group>>() {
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
        void onSuccess(List<Group> list);

        /**
         * code receives the error text from onFailure and id receives its status code.
         */
        void onFail(String code, int id);
    }
}
