/*
 * Sends partial privacy updates: each argument is added under its key only when it is non-empty,
 * so null or "" leaves that setting out of the request. request covers the stranger and friend
 * settings, and requestFans covers the look_* settings. Both post to SET_PRIVACY with the token
 * and report to one listener, which can't tell which call finished.
 */
package com.belvirix.zzsh.setting.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改隐私设置(只发不为空的项)
 */
public class SettingUpdatePrivacyBiz extends HttpBiz {

    private UpdatePrivacyListener mListener;

    public SettingUpdatePrivacyBiz(UpdatePrivacyListener listener) {
        this.mListener = listener;
    }

    /**
     * All ten parameters are Strings, so swapping two of them compiles without error; keep this
     * order. For example, request("1", null, …, null) sends only key and nearby "1";
     * chatToStranger is sent as "chat_to_stranger".
     */
    public void request(String nearby, String meminfoToStranger, String receiveMsgFromStranger, String isFriendPhone, String friendToRealname, String chatToStranger, String strangerToCard, String strangerToWork, String strangerToCircle, String strangerToPhoto) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            if (!TextUtils.isEmpty(nearby)) {
                params.put("nearby", nearby);
            }
            if (!TextUtils.isEmpty(meminfoToStranger)) {
                params.put("meminfo_to_stranger", meminfoToStranger);
            }
            if (!TextUtils.isEmpty(receiveMsgFromStranger)) {
                params.put("receive_msg_from_stranger", receiveMsgFromStranger);
            }
            if (!TextUtils.isEmpty(isFriendPhone)) {
                params.put("is_friend_phone", isFriendPhone);
            }
            if (!TextUtils.isEmpty(friendToRealname)) {
                params.put("friend_to_realname", friendToRealname);
            }
            if (!TextUtils.isEmpty(chatToStranger)) {
                params.put("chat_to_stranger", chatToStranger);
            }
            if (!TextUtils.isEmpty(strangerToCard)) {
                params.put("stranger_to_card", strangerToCard);
            }
            if (!TextUtils.isEmpty(strangerToWork)) {
                params.put("stranger_to_work", strangerToWork);
            }
            if (!TextUtils.isEmpty(strangerToCircle)) {
                params.put("stranger_to_circle", strangerToCircle);
            }
            if (!TextUtils.isEmpty(strangerToPhoto)) {
                params.put("stranger_to_photo", strangerToPhoto);
            }
        } catch (JSONException e) {
            LogUtil.error(SettingUpdatePrivacyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SET_PRIVACY, params);
    }

    /**
     * Example: requestFans("0", "", null, "1") sends key, look_card "0" and look_album "1" only.
     */
    public void requestFans(String lookCard, String lookWork, String lookAllMoments, String lookAlbum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            if (!TextUtils.isEmpty(lookCard)) {
                params.put("look_card", lookCard);
            }
            if (!TextUtils.isEmpty(lookWork)) {
                params.put("look_work", lookWork);
            }
            if (!TextUtils.isEmpty(lookAllMoments)) {
                params.put("look_all_moments", lookAllMoments);
            }
            if (!TextUtils.isEmpty(lookAlbum)) {
                params.put("look_album", lookAlbum);
            }
        } catch (JSONException e) {
            LogUtil.error(SettingUpdatePrivacyBiz.class, e.getMessage());
        }
        // Same endpoint as request; the server tells the two apart only by which keys are present.
        doOInPost(HttpConstants.SET_PRIVACY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface UpdatePrivacyListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
