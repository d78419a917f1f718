/*
 * Creates an organisation of whatever kind the caller chooses by posting to the endpoint passed in
 * as url, so one class serves every organisation type. The body carries the token and the basic
 * profile fields, with store_type and combo_id added only when given. The raw response is
 * forwarded to the listener.
 */
package com.belvirix.zzsh.shop.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建店铺、写字楼、新闻台、社群、家庭等（接口由调用方给出）：名称、地址、坐标、电话、简介、营业时间
 */
public class CreateOrganizationBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreateOrganizationBiz(OnCreateListener listener) {
        this.mListener = listener;
    }

    /**
     * url is used as the post target without any check. The profile fields are put even when
     * empty, and a null one drops its key.
     */
    public void request(String url, String storeType, String name, String address, String lng, String lat,
                        String tel, String intro, String businessHours, String comboId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_name", name);
            params.put("address", address);
            params.put("longitude", lng);
            params.put("latitude", lat);
            params.put("tel", tel);
            params.put("description", intro);
            params.put("business_hours", businessHours);
            if (!TextUtils.isEmpty(storeType)) {
                params.put("store_type", storeType);
            }
            if (!TextUtils.isEmpty(comboId)) {
                params.put("combo_id", comboId);
            }
        } catch (JSONException e) {
            LogUtil.error(CreateOrganizationBiz.class, e.getMessage());
        }
        doOInPost(url, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response text is handed over unparsed, leaving any reading of it to the
            // listener.
            mListener.onCreateOk(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(msg, errorCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk(String result);

        void onCreateFail(String error, int code);
    }
}
