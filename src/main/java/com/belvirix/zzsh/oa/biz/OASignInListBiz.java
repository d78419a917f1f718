/*
 * Fetches the attendance list for one date through OA request code 1034 and delivers it to the
 * listener as a list of OASignInListBean. The body carries the token, the company id and the date,
 * each only when non-empty. The response is parsed with a Gson TypeToken, so the listener always
 * gets the typed list, or whatever parseList returns for unreadable data.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASignInListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤列表
 */
public class OASignInListBiz extends HttpBiz {
    /**
     * May be null; callbacks are then skipped.
     */
    private OnCallbackListener listener;

    public OASignInListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param date 查询的时间
     */
    public void request(String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // A null or empty date sends no date key at all.
            if (!TextUtils.isEmpty(date)) jsonObject.put("date", date);

            doOAPost("1034", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic element type that Gson needs to
            // build List<OASignInListBean>.
            List<OASignInListBean> oaSignInListBeans =
                    parseList(data, new TypeToken<List<OASignInListBean>>() {
                    }.getType());
            listener.onSuccess(oaSignInListBeans);
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped before the listener is called.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(List<OASignInListBean> oaSignInListBeans);

        void onFailure(String data, int http_code);
    }
}
