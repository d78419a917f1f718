/*
 * Manages the user's delivery addresses over HTTP: listing, adding or editing, deleting and
 * marking one as default. Each public method builds a body starting from keyParams, tags the call
 * with CODE_LIST or CODE_CHANGE via addRequestCode, then posts it. onResponse compares requestCode
 * against these codes to choose between parsing an AddressInfo list and a bare change notice, so
 * save, delete and setDefault all share CODE_CHANGE and the listener cannot tell which change
 * finished.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 收货地址：列表、新增、修改、删除、设为默认
 */
public class CityAddressBiz extends HttpBiz {

    /**
     * Request codes: CODE_LIST for the list fetch, CODE_CHANGE for save, delete and setDefault.
     */
    private static final int CODE_LIST = 1;
    private static final int CODE_CHANGE = 2;

    private OnAddressListener mListener;

    public CityAddressBiz(OnAddressListener listener) {
        this.mListener = listener;
    }

    /**
     * Builds a fresh body holding only the token key; a JSONException is logged and the body is
     * returned as is.
     */
    private JSONObject keyParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(CityAddressBiz.class, e.getMessage());
        }
        return params;
    }

    public void requestList() {
        addRequestCode(CODE_LIST);
        doOInPost(HttpConstants.GET_CITY_MY_ADDRESS, keyParams());
    }

    /**
     * addressId 为空时新增，否则修改
     */
    public void save(String addressId, String name, String phone, String address, String isDefault) {
        JSONObject params = keyParams();
        try {
            // Example: addressId "12" adds address_id and posts to EDIT_ADDRESS; null or "" leaves
            // it out and posts to ADD_NEW_ADDRESS. The same test is repeated when picking the URL.
            if (addressId != null && addressId.length() > 0) {
                params.put("address_id", addressId);
            }
            params.put("name", name);
            params.put("phone", phone);
            params.put("address", address);
            // isDefault is sent as the string given, not converted.
            params.put("is_default", isDefault);
        } catch (JSONException e) {
            LogUtil.error(CityAddressBiz.class, e.getMessage());
        }
        addRequestCode(CODE_CHANGE);
        doOInPost(addressId != null && addressId.length() > 0 ? HttpConstants.EDIT_ADDRESS : HttpConstants.ADD_NEW_ADDRESS, params);
    }

    public void delete(String addressId) {
        JSONObject params = keyParams();
        try {
            params.put("address_id", addressId);
        } catch (JSONException e) {
            LogUtil.error(CityAddressBiz.class, e.getMessage());
        }
        addRequestCode(CODE_CHANGE);
        doOInPost(HttpConstants.DELE_ADDRESS, params);
    }

    public void setDefault(String addressId) {
        JSONObject params = keyParams();
        try {
            params.put("address_id", addressId);
        } catch (JSONException e) {
            LogUtil.error(CityAddressBiz.class, e.getMessage());
        }
        addRequestCode(CODE_CHANGE);
        doOInPost(HttpConstants.SET_DEFAULT_ADDRESS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        // Any code other than CODE_CHANGE is treated as a list response.
        if (requestCode == CODE_CHANGE) {
            mListener.onChanged();
        } else {
            mListener.onList(parseList(result, new TypeToken<List<AddressInfo>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnAddressListener {
        void onList(List<AddressInfo> list);

        void onChanged();

        void onFail(String msg, int code);
    }
}
