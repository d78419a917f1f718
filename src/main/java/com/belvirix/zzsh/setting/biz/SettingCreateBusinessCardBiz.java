/*
 * Builds the JSON body for creating or editing a business card and posts it through HttpBiz. The
 * full overloads send every profile field, and the short overloads send only email, description
 * and rc_description. Each request carries the session token under "key". The edit variants add
 * the card id and post to EDIT_CARD instead of CREATE_CARD. Responses aren't read: any response
 * goes to onSuccess and any failure to onFail, and since all four calls share one listener, a
 * caller can't tell which one completed.
 */
package com.belvirix.zzsh.setting.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建/编辑名片
 */
public class SettingCreateBusinessCardBiz extends HttpBiz {

    private CreateCardListener mListener;

    public SettingCreateBusinessCardBiz(CreateCardListener listener) {
        this.mListener = listener;
    }

    /**
     * With org.json, putting a null value removes the key, so null arguments are left out of the
     * body. "logo" is added only when logoId is neither null nor empty.
     */
    public void createCard(String name, String phone, String email, String edu, String company, String group, String sign, String logoId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("name", name);
            params.put("phone", phone);
            params.put("email", email);
            params.put("edu_background", edu);
            params.put("company_name", company);
            params.put("organize_name", group);
            params.put("description", sign);
            if (!TextUtils.isEmpty(logoId)) {
                params.put("logo", logoId);
            }
        } catch (JSONException e) {
            LogUtil.error(SettingCreateBusinessCardBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CREATE_CARD, params);
    }

    public void createCard(String email, String cardName, String sign) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("email", email);
            params.put("description", cardName);
            params.put("rc_description", sign);
        } catch (JSONException e) {
            LogUtil.error(SettingCreateBusinessCardBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CREATE_CARD, params);
    }

    /**
     * Same body as the full createCard plus "id", which identifies the card to change; it is sent
     * to EDIT_CARD.
     */
    public void editCard(String id, String name, String phone, String email, String edu, String company, String group, String sign, String logoId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("id", id);
            params.put("name", name);
            params.put("phone", phone);
            params.put("email", email);
            params.put("edu_background", edu);
            params.put("company_name", company);
            params.put("organize_name", group);
            params.put("description", sign);
            if (!TextUtils.isEmpty(logoId)) {
                params.put("logo", logoId);
            }
        } catch (JSONException e) {
            LogUtil.error(SettingCreateBusinessCardBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.EDIT_CARD, params);
    }

    /**
     * Short edit form with the same description/rc_description mapping as the short createCard,
     * plus "id".
     */
    public void editCard(String id, String email, String cardName, String sign) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("id", id);
            params.put("email", email);
            params.put("description", cardName);
            params.put("rc_description", sign);
        } catch (JSONException e) {
            LogUtil.error(SettingCreateBusinessCardBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.EDIT_CARD, params);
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

    /**
     * Shared by all four create and edit calls.
     */
    public interface CreateCardListener {
        void onSuccess();

        void onFail(String message, int errorCode);
    }
}
