/*
 * Builds JSON bodies for a paged announcement list and posts them through the inherited doOAPost
 * with the code "1051". The three request methods differ only in where the company id comes from
 * and which fields are optional. The token and company id are read from the DaoSharedPreferences
 * singleton on each call. A reply reaches onResponse, which logs it and parses it into an
 * OAAnnouncementListBean for the listener, and errors go to onFailure. With a null listener a
 * request is still sent, but its result is dropped.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情列表
 */
public class OAAnnouncementListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAAnnouncementListBean bean);

        void onFailure(String message, int code);
    }

    public OAAnnouncementListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The company id sent is the stored one, and when none is stored nothing is posted and no
     * callback fires. Limit is fixed at the integer 50, and page is added only when it is
     * non-empty.
     */
    public void request(String companyId, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                object.put("company_id", sp.getCompanyId());
                object.put("limit", 50);
                if (!TextUtils.isEmpty(page)) {
                    object.put("page", page);
                }
                doOAPost("1051", object);
            }
        } catch (JSONException e) {
        }
    }


    /**
     * This is the same call with a caller-chosen page size. Limit and page go in as the strings
     * given, without checks, and the early return skips the post when no company id is stored.
     */
    public void requestByLimit(String size, String page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (TextUtils.isEmpty(sp.getCompanyId())) return;
            object.put("company_id", sp.getCompanyId());
            object.put("limit", size);
            object.put("page", page);
            doOAPost("1051", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Argument order differs from request(companyId, page): the company id comes last here. Unlike
     * the other two methods, this one posts even with no company id. It takes the id from the
     * argument rather than from preferences and leaves out any empty field.
     */
    public void request(String size, String page, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(companyId)) {
                object.put("company_id", companyId);
            }
            if (!TextUtils.isEmpty(size)) {
                object.put("limit", size);
            }
            if (!TextUtils.isEmpty(page)) {
                object.put("page", page);
            }
            doOAPost("1051", object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestId) {
        Log.i("公告详情列表", result);
        if (listener != null) {
            OAAnnouncementListBean bean = parse(result, OAAnnouncementListBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorNo, int requestId) {
        if (listener != null) {
            listener.onFailure(errorMsg, errorNo);
        }
    }
}
