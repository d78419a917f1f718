/*
 * Submits profile fields (name, gender, mobile, address, birthday, emergency contact and number,
 * work time and graduation time) together with the stored token and company id, and posts them
 * with doOAPost. Each argument is included only when it is non-empty, so passing null or "" leaves
 * its key out of the request. Success or failure is forwarded to the constructor's listener
 * without reading the response body.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OARosterModifyBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OARosterModifyBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //生成Json格式
    public void request(String name, String gender, String mobile, String address,
                        String birthday, String urgentContact, String urgentContactNumber,
                        String workTime, String graduateTime) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            //name   是 string 真实姓名
            if (!TextUtils.isEmpty(name)) {
                params.put("name", name);
            }
            //gender   是 string 性别 1男,0女
            if (!TextUtils.isEmpty(gender)) {
                // The value is forwarded unchecked, and nothing here limits it to "1" or "0".
                params.put("gender", gender);
            }

            //mobile   是 string 手机号码
            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }

            //address  否 string 地址
            if (!TextUtils.isEmpty(address)) {
                params.put("address", address);
            }

            //birthday 否 string 出生年月
            if (!TextUtils.isEmpty(birthday)) {
                // birthday and graduate_time are forwarded as the caller's strings, with no date
                // parsing or formatting here.
                params.put("birthday", birthday);
            }

            //urgent_contact   否 string 紧急联系人
            if (!TextUtils.isEmpty(urgentContact)) {
                params.put("urgent_contact", urgentContact);
            }

            //urgent_contact_number 否 string 紧急联系电话
            if (!TextUtils.isEmpty(urgentContactNumber)) {
                params.put("urgent_contact_number", urgentContactNumber);
            }

            //work_time 否 string 工作年限
            if (!TextUtils.isEmpty(workTime)) {
                params.put("work_time", workTime);
            }

            //graduate_time 否 string 毕业年月时间戳
            if (!TextUtils.isEmpty(graduateTime)) {
                params.put("graduate_time", graduateTime);
            }
            // Because every field is optional at this point, a call with all arguments empty still
            // posts, carrying only key and company_id.
            doOAPost("1091", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String body, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        if (listener != null) {
            listener.onFailure(err, errorNo);
        }
    }

    /**
     * onSuccess carries nothing, and onFailure gets the message and error number without
     * requestCode.
     */
    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String mesg, int code);

    }

}
