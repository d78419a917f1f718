/*
 * Submits the full company-creation form to HttpConstants.CREATE_COMPANY and reports the raw
 * result to a listener. Body building is split into static helpers: companyParams fills the shared
 * form keys, putIfNotEmpty adds optional keys only when they hold text, and bannerIds turns the
 * uploaded images into an array of their ids. CreateFeeCompanyBiz calls these same helpers and
 * then appends its own location keys, so any change to companyParams alters both requests.
 */
package com.belvirix.zzsh.shop.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建公司(套餐)
 */
public class CreateCompanyBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreateCompanyBiz(OnCreateListener listener) {
        this.mListener = listener;
    }

    /**
     * Same as the full overload with adCode and cityCode both null, which putIfNotEmpty then
     * leaves out of the body.
     */
    public void request(String createNum, String name, String businessHours, String intro, String logo, String license, String address, String lng, String lat, String tel, List<AlbumInfo> banners, String storeType, String storeStatus, String comboId, String classId) {
        request(createNum, name, businessHours, intro, logo, license, address, lng, lat, tel, banners, storeType, storeStatus, comboId, classId, null, null);
    }

    public void request(String createNum, String name, String businessHours, String intro, String logo, String license, String address, String lng, String lat, String tel, List<AlbumInfo> banners, String storeType, String storeStatus, String comboId, String classId, String adCode, String cityCode) {
        // The shared keys are filled first. The two location codes are appended afterwards, and
        // only when they are non-empty.
        JSONObject params = companyParams(getCurrentTokenCode(), createNum, name, businessHours, intro, logo, license, address, lng, lat, tel, banners, storeType, storeStatus, comboId, classId);
        try {
            putIfNotEmpty(params, "ad_code", adCode);
            putIfNotEmpty(params, "city_code", cityCode);
        } catch (JSONException e) {
            LogUtil.error(CreateCompanyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CREATE_COMPANY, params);
    }

    /**
     * 创建公司的资料参数（CreateCompanyBiz 与 CreateFeeCompanyBiz 共用）
     */
    static JSONObject companyParams(String key, String createNum, String name, String businessHours, String intro, String logo, String license, String address, String lng, String lat, String tel, List<AlbumInfo> banners, String storeType, String storeStatus, String comboId, String classId) {
        JSONObject params = new JSONObject();
        try {
            // The optional keys (create_num, logo, business_license, combo_id, class_id) go
            // through putIfNotEmpty, so null or "" omits them. The other keys are put directly: a
            // null value removes the key, while an empty string is sent as is.
            params.put("key", key);
            putIfNotEmpty(params, "create_num", createNum);
            params.put("store_name", name);
            params.put("business_hours", businessHours);
            params.put("description", intro);
            putIfNotEmpty(params, "logo", logo);
            putIfNotEmpty(params, "business_license", license);
            params.put("address", address);
            params.put("longitude", lng);
            params.put("latitude", lat);
            params.put("tel", tel);
            // Always present in the body. It is an empty array when banners is null or has no
            // items.
            params.put("banner", bannerIds(banners));
            params.put("store_type", storeType);
            params.put("store_status", storeStatus);
            putIfNotEmpty(params, "combo_id", comboId);
            putIfNotEmpty(params, "class_id", classId);
        } catch (JSONException e) {
            // A failing put is only logged. The object returned then holds just the keys added
            // before the failure, and the caller still posts it.
            LogUtil.error(CreateCompanyBiz.class, e.getMessage());
        }
        return params;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both leave name unset. A single space counts
     * as text and is sent.
     */
    static void putIfNotEmpty(JSONObject params, String name, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            params.put(name, value);
        }
    }

    static JSONArray bannerIds(List<AlbumInfo> banners) {
        JSONArray array = new JSONArray();
        if (banners != null) {
            for (AlbumInfo info : banners) {
                // Only each image's id goes into the array. Two images give a two-element array of
                // their ids, in list order.
                array.put(info.id);
            }
        }
        return array;
    }
    
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result string is passed through unparsed.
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
