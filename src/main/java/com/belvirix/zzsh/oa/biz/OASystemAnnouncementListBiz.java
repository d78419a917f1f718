/*
 * Requests one page of announcements and hands the parsed list to the listener given in the
 * constructor. requestSystemAnno builds a JSON body from the stored token, the caller's company id
 * and page, and a fixed limit, then sends it with doOAPost under "1163". The overridden onResponse
 * turns the reply into OASystemAnnouncementListBean items with parseList, and onFailure passes on
 * the error text and code. Both callbacks do nothing when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OASystemAnnouncementListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表业务层
 */
public class OASystemAnnouncementListBiz extends HttpBiz {

    /**
     * Set once by the constructor and never replaced; a null listener means results are dropped.
     */
    private OnCallbackListener listener;
    public interface OnCallbackListener{

        void onSuccess(List<OASystemAnnouncementListBean> beanList);

        void onFailure(String error, int errorCode);

    }
    public OASystemAnnouncementListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }
    /**
     * 公告列表
     */
    public void requestSystemAnno (String groupId, String page, String companyId) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The key field is left out of the body when no token is stored, rather than being
            // sent empty.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }

            if (!TextUtils.isEmpty(companyId)) {
                paramsJson.put("company_id",companyId);
            }

            // The limit is always 50 and goes in as a number, while page is sent as the caller's
            // string.
            paramsJson.put("limit",50);
            if (!TextUtils.isEmpty(page)) {
                paramsJson.put("page", page);
            }
            doOAPost("1163", paramsJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so parseList can
            // build a typed List<OASystemAnnouncementListBean>.
            List<OASystemAnnouncementListBean> beanList = parseList(response, new TypeToken<List<OASystemAnnouncementListBean>>() {
            }.getType());
            listener.onSuccess(beanList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if(listener != null)
            listener.onFailure(error, errorCode);
    }
}
