/*
 * Loads department and member entries for one source, identified by a type and a sourceId, through
 * doOAPost. onResponse parses the reply into a list of DepartmentAndMemberBean for the Callback.
 * request adds each field only when its value is non-empty, so the body carries just the values
 * that the caller and the stored session actually provide. Failures are forwarded as reason and
 * error code.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListBiz extends HttpBiz {

    private Callback mCallback;

    /**
     * 构造函数
     *
     * @param callback 回调函数
     */
    public NoticeListBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * 请求列表的网络方法
     *
     * @param type 审批值
     * @param sourceId 任务Id
     */
    public void request(String type, String sourceId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // TextUtils.isEmpty is true for both null and "". For example, request("", "42") sends
            // key and company_id when they are stored, plus source_id "42", but no type field.
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) object.put("key", sp.getCurrentTokenInfo());
            if (!TextUtils.isEmpty(sp.getCompanyId())) object.put("company_id", sp.getCompanyId());
            if (!TextUtils.isEmpty(type)) object.put("type", type);
            if (!TextUtils.isEmpty(sourceId)) object.put("source_id", sourceId);
            doOAPost("1015", object);
        } catch (JSONException e) {

        }
    }

    /**
     * 成功回调
     */
    @Override public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            // The token names ArrayList while the variable is declared as List. Through the token,
            // parseList gets the element type DepartmentAndMemberBean.
            Type type = new TypeToken<ArrayList<DepartmentAndMemberBean>>() {
            }.getType();
            List<DepartmentAndMemberBean> list = parseList(response, type);
            mCallback.onSuccess(list);
        }
    }

    /**
     * 异常回调
     */
    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        // The failure goes to the Callback unchanged, and requestCode is not consulted.
        if (mCallback != null) {
            mCallback.onFailure(reason, errorCode);
        }
    }

    public interface Callback {

        /**
         * 成功回调
         */
        void onSuccess(List<DepartmentAndMemberBean> bean);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFailure(String reason, int errorCode);

    }

}
