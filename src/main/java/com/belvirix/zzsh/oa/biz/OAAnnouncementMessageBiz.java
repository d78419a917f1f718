/*
 * Fetches one page of OA new-message entries, picking the backend code from a numeric type, and
 * delivers the parsed list to the listener. The body carries the stored token and company id when
 * present, a fixed limit of 50 and the page number.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAModelNewMessageBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA 新消息
 */
public class OAAnnouncementMessageBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OAModelNewMessageBean> list);

        void onFailure(String message, int code);
    }

    public OAAnnouncementMessageBiz(OnCallbackListener listener) {
        this.listener = listener;
    }


    /**
     * The type picks the code passed to doOAPost. Type 8, or any value outside 0 to 9, builds the
     * body but posts nothing, so neither callback fires for it. Unlike the list request, a missing
     * company id does not stop the post.
     */
    public void request(int page, int type) {
        JSONObject object = new JSONObject();

        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                object.put("company_id", sp.getCompanyId());
            }
            object.put("limit", 50);
            object.put("page", page);
            if (type == 0) {
                doOAPost("11491", object);
            } else if (type == 1) {
                doOAPost("1087", object);
            } else if (type == 2) {
                doOAPost("10691", object);
            } else if (type == 3) {
                doOAPost("1181", object);
            } else if (type == 4) {
                doOAPost("10491", object);
            } else if (type == 5) {
                doOAPost("1079", object);
            } else if (type == 6) {
                doOAPost("1117", object);
            } else if (type == 7) {
                doOAPost("1057", object);
            } else if (type == 8) {// 该类型不发送请求

            } else if (type == 9) {
                doOAPost("1109", object);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestId) {
        if (listener != null) {
            // An anonymous TypeToken subclass keeps the List<OAModelNewMessageBean> element type
            // at runtime, which List.class would lose to erasure, so parseList can build typed
            // elements.
            Type type = new TypeToken<List<OAModelNewMessageBean>>() {
            }.getType();
            List<OAModelNewMessageBean> list = parseList(result, type);
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorNo, int requestId) {
        if (listener != null) {
            listener.onFailure(errorMsg, errorNo);
        }
    }
}
