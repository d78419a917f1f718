/*
 * Sends a company-creation request to HttpConstants.CREATE_FEE_COMPANY in one of two shapes and
 * reports a short message to the listener. The short overload builds a minimal body by hand with
 * numeric coordinates. The long overload reuses CreateCompanyBiz.companyParams and its
 * putIfNotEmpty rule, then appends province, city, city_code and ad_code when present. Both shapes
 * end in the same onResponse, which turns the reply into a tips text.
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
 * 免费创建公司
 */
public class CreateFeeCompanyBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreateFeeCompanyBiz(OnCreateListener listener) {
        this.mListener = listener;
    }

    public void request(String createNum, String name, String storeType, String classId, String address, double lng, double lat) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // create_num and class_id are optional here and are omitted when null or empty.
            if (!TextUtils.isEmpty(createNum)) {
                params.put("create_num", createNum);
            }
            params.put("store_name", name);
            params.put("store_type", storeType);
            if (!TextUtils.isEmpty(classId)) {
                params.put("class_id", classId);
            }
            params.put("address", address);
            // lng and lat go in as JSON numbers, whereas the long overload sends them as strings.
            // A NaN or infinite value makes put throw; the catch logs it, and the body is posted
            // without the keys from that point on.
            params.put("longitude", lng);
            params.put("latitude", lat);
        } catch (JSONException e) {
            LogUtil.error(CreateFeeCompanyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CREATE_FEE_COMPANY, params);
    }

    public void request(String createNum, String name, String businessHours, String intro, String logo, String license, String address, String lng, String lat, String tel, List<AlbumInfo> banners, String storeType, String storeStatus, String comboId, String classId, String province, String city, String cityCode, String adCode) {
        // Location keys are added after the shared ones, and each is skipped when null or empty. A
        // caller with no city code therefore sends no city_code key.
        JSONObject params = CreateCompanyBiz.companyParams(getCurrentTokenCode(), createNum, name, businessHours, intro, logo, license, address, lng, lat, tel, banners, storeType, storeStatus, comboId, classId);
        try {
            CreateCompanyBiz.putIfNotEmpty(params, "province", province);
            CreateCompanyBiz.putIfNotEmpty(params, "city", city);
            CreateCompanyBiz.putIfNotEmpty(params, "city_code", cityCode);
            CreateCompanyBiz.putIfNotEmpty(params, "ad_code", adCode);
        } catch (JSONException e) {
            LogUtil.error(CreateFeeCompanyBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.CREATE_FEE_COMPANY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Starts as the raw body, so a non-JSON reply still reaches the listener as text. A
            // JSON reply gives its msg field, for example {"msg":"ok"} gives "ok", while {} gives
            // the fixed default.
            String tips = result;
            try {
                tips = new JSONObject(result).optString("msg", "创建成功");
            } catch (JSONException e) {
                LogUtil.error(CreateFeeCompanyBiz.class, e.getMessage());
            }
            mListener.onCreateOk(tips);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(msg, errorCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk(String tips);

        void onCreateFail(String error, int errorCode);
    }
}
