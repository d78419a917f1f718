/*
 * Looks up OA permission settings through endpoint "1159" in two ways and parses the reply as
 * PermissionJobListBean items for the listener. request sends the stored key and a company_id only
 * when the caller passes a non-empty id. requestSelf instead uses the stored company id and adds
 * the current user's member_id. Both share one onResponse, so the listener cannot tell which call
 * produced a list. No loading state is toggled.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询OA 个人/岗位 权限设置列表请求【OA专用】
 */
public class GetOfficePermissionListBiz extends HttpBiz {
    public interface OnListener {
        void onSuccess(List<PermissionJobListBean> list);
        void onFail(String errorMsg, int errorCode);
    }

    private OnListener mListener;

    public GetOfficePermissionListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * 发送查询OA 个人/岗位 权限设置
     */
    public void request(String companyId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            params.put("key", preferences.getCurrentTokenInfo());
            // An empty or null companyId leaves company_id out of the body entirely rather than
            // sending an empty value.
            if(!TextUtils.isEmpty(companyId)) {
                params.put("company_id", companyId);
            }
            doOAPost("1159", params);
        } catch (JSONException e) {
        }
    }

    /**
     * 查询个人权限
     */
    public void requestSelf(){
        JSONObject params = new JSONObject();
        try{
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            params.put("key",preferences.getCurrentTokenInfo());
            params.put("company_id",preferences.getCompanyId());
            // member_id is read from the stored user info, so that user info must be available
            // before this call.
            params.put("member_id",preferences.getUserInfo().member_id);
            doOAPost("1159",params);
        }catch (JSONException e){

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            List<PermissionJobListBean> list = parseList(response, new TypeToken<List<PermissionJobListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errmsg, int errcode, int request_code) {
        if (mListener != null) {
            mListener.onFail(errmsg, errcode);
        }
    }
}
