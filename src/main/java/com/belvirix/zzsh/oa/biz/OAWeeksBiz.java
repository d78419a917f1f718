/*
 * Requests a string list from the OA service under request code 1009 with no body, and parses the
 * reply as a List of String for the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;

import java.util.List;

public class OAWeeksBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<String> weaks);

        void onFailure(String message, int statusCode);

    }

    public OAWeeksBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request() {
        // Unlike the other requests here, this uses doOAPost with a code and a null body, so this
        // class itself adds no token or company id.
        doOAPost("1009", null);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so parseList
            // receives List<String> rather than an erased List.
            List<String> weeks = parseList(json, new TypeToken<List<String>>() {}.getType());
            listener.onSuccess(weeks);
        }
    }

    @Override
    public void onFailure(String errorMsg, int status, int requestCode) {
        if (listener != null) {
            listener.onFailure(errorMsg, status);
        }
    }
}
