/*
 * Adds a member with a name and phone number to a department of the current company through
 * doOAPost. The raw reply and its request code are then handed to the listener. Every field,
 * including the token and company id read from stored preferences, is put in only when non-empty,
 * so the body can be partial.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：添加组织架构成员
 */
public class OAAddToDepartmtBiz extends HttpBiz {
    private OnCallbackListener listener;

    public OAAddToDepartmtBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String departid, String name, String phone) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(sp.getCurrentTokenInfo())){
                object.put("key", sp.getCurrentTokenInfo());
            }
            if(!TextUtils.isEmpty(sp.getCompanyId())){
                object.put("company_id", sp.getCompanyId());
            }
            if(!TextUtils.isEmpty(phone)){
                object.put("phone", phone);
            }
            if(!TextUtils.isEmpty(name)){
                object.put("name", name);
            }
            if(!TextUtils.isEmpty(departid)){
                object.put("department_id", departid);
            }
            // If a put throws, this line is never reached and no callback fires.
            doOAPost("1020", object);
        } catch (JSONException e) { }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(listener != null){
            // The result string is passed on without parsing, and requestCode arrives as the id
            // argument.
            listener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if(listener != null){
            listener.onFailure(err, errCode);
        }
    }

    public interface OnCallbackListener{
        void onSuccess(String result, int id);
        void onFailure(String err, int errCode);
    }
}
