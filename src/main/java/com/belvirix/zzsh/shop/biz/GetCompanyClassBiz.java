/*
 * Loads the list of company categories, sending only the session token, and hands the parsed
 * CompanyCategoryBean list to the listener. A failed call goes to onGetFail with its message and
 * code.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司分类
 */
public class GetCompanyClassBiz extends HttpBiz {

    /**
     * Set once at construction. If it is null, responses are dropped silently.
     */
    private OnGetBussinessTypeListener mListener;

    public GetCompanyClassBiz(OnGetBussinessTypeListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetCompanyClassBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_COMPANY_CLASS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass carries the full generic type
            // List<CompanyCategoryBean>, which a plain class literal cannot express, so parseList
            // knows the element type.
            mListener.onGetOk(parseList(result, new TypeToken<List<CompanyCategoryBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(msg, errorCode);
        }
    }

    public interface OnGetBussinessTypeListener {
        void onGetOk(List<CompanyCategoryBean> types);

        void onGetFail(String failMsg, int failCode);
    }
}
