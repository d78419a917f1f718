/*
 * Fetches the task uploader list for the current company in a single page. request posts the
 * session key, company id, a fixed limit of "500" and page 0 under code 10699. onResponse parses
 * the reply into OATaskUploaderBean items for the listener, and failures pass their message and
 * code through.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskUploaderBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskUploaderListBiz extends HttpBiz {

    public OATaskUploaderListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    private OnCallbackListener listener;

    public void request() {

        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObject.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                jsonObject.put("company_id", instance.getCompanyId());
            }

            // limit is sent as a string and page as a number, and both are fixed. Callers have no
            // paging control, so only one page of up to 500 items is ever requested.
            jsonObject.put("limit", "500");
            jsonObject.put("page", 0);

            doOAPost("10699", jsonObject);

        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String content, int requestCode) {

        if (this.listener != null) {
            // Parsing happens inside the listener check, so it is skipped entirely when no
            // listener is set.
            List<OATaskUploaderBean> list = parseList(content, new TypeToken<List<OATaskUploaderBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (this.listener != null) {
            listener.onFailure(errorMessage, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onFailure(String errorMessage, int errorCode);

        void onSuccess(List<OATaskUploaderBean> list);
    }

}
