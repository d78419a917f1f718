/*
 * Pages through the hot companies nearby. request builds the token and paging params and posts
 * them. onResponse then parses the body into a list of HotCompanyBean for the listener, and
 * onFailure forwards the error message and code.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.HotCompanyBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCompanyBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public HotCompanyBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * Defaults the page size to 50, so request(3) sends pagenum 3 and pagesize 50.
     */
    public void request(int pageNum) {
        request(pageNum, 50);
    }

    /**
     * Neither pageNum nor pageSize is range-checked; both go to the server exactly as given.
     */
    public void request(int pageNum, int pageSize) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("pagesize", pageSize);
            params.put("pagenum", pageNum);
            // Posted only if every put succeeded; a JSONException skips the post, and no callback
            // follows.
            doOInPost("City/Nearby/nearbyHotCompany", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (null != mListener) {
            // The ArrayList type token carries the element type that parseList needs to produce
            // HotCompanyBean items.
            Type listType = new TypeToken<ArrayList<HotCompanyBean>>() {
            }.getType();
            List<HotCompanyBean> list = parseList(data, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errMsg, errCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<HotCompanyBean> list);

        void onFail(String errMsg, int errCode);
    }
}
