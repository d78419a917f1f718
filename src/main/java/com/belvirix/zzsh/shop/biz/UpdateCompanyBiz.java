/*
 * Sends edits of a company's profile or of its business status to the server and reports the
 * outcome to one OnCreateListener. Both request methods build a JSON body that starts with the
 * current token code and the store id, then post it with doOInPost. onResponse and onFailure
 * ignore the request code, so a reply to either request reaches the same onCreateOk or
 * onCreateFail.
 */
package com.belvirix.zzsh.shop.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑公司资料/营业状态
 */
public class UpdateCompanyBiz extends HttpBiz {

    private OnCreateListener mListener;

    public UpdateCompanyBiz(OnCreateListener listener) {
        this.mListener = listener;
    }

    /**
     * logo, license, areaId and classId are sent only when they are non-empty, so leaving one
     * blank omits its key rather than sending an empty value; the other fields are put as given.
     */
    public void updateCompany(String storeId, String name, String businessHours, String intro, String logo, String license, String address, String lng, String lat, String tel, String areaId, List<AlbumInfo> banners, String classId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            params.put("store_name", name);
            params.put("business_hours", businessHours);
            params.put("description", intro);
            if (!TextUtils.isEmpty(logo)) {
                params.put("logo", logo);
            }
            if (!TextUtils.isEmpty(license)) {
                params.put("business_license", license);
            }
            params.put("address", address);
            params.put("longitude", lng);
            params.put("latitude", lat);
            params.put("tel", tel);
            if (!TextUtils.isEmpty(areaId)) {
                params.put("area_id", areaId);
            }
            // The banner list goes through CreateCompanyBiz.bannerIds, so this request encodes
            // banners the same way that method does.
            params.put("banner", CreateCompanyBiz.bannerIds(banners));
            if (!TextUtils.isEmpty(classId)) {
                params.put("class_id", classId);
            }
        } catch (JSONException e) {
            LogUtil.error(UpdateCompanyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.UPDATE_COMPANY, params);
    }

    /**
     * Posts only the token, the store id and the status to UPDATE_COMPANY_STATUS; the status
     * string is sent as given.
     */
    public void updateCompanyStatus(String storeId, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
            params.put("status", status);
        } catch (JSONException e) {
            LogUtil.error(UpdateCompanyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.UPDATE_COMPANY_STATUS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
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
        void onCreateOk(String message);

        void onCreateFail(String message, int responseCode);
    }
}
