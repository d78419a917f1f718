/*
 * Loads the friend list for the contacts screen. request posts the token and an is_all flag. On
 * success the listener receives the reply twice, first as the raw string and then as a parsed list
 * of CommunicationUser, so a listener must implement both onSuccess overloads.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录好友(应答原文交给调用者缓存)
 */
public class GetGoodFriendsForContacts extends HttpBiz {

    private OnListener mListener;

    public GetGoodFriendsForContacts(OnListener listener) {
        this.mListener = listener;
    }

    public void request(boolean isAll) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // true is sent as 1 and false as 0.
            params.put("is_all", isAll ? 1 : 0);
        } catch (JSONException e) {
            LogUtil.error(GetGoodFriendsForContacts.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_GOOD_FRIEND_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw string is delivered before the parsed list. A listener that stores the text
            // for later use will already have it by the time the list arrives.
            mListener.onSuccess(result);
            // This parses the same result again into CommunicationUser objects through the
            // inherited parseList.
            mListener.onSuccess(parseList(result, new TypeToken<List<CommunicationUser>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CommunicationUser> users);

        void onSuccess(String result);

        void onFail(String error, int errCode);
    }
}
