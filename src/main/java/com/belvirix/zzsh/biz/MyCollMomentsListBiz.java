/*
 * Loads one page of the current member's collected moments from
 * "Communication/Moments/memberCollectionList". It sends the "key" token with a page size and page
 * number, parses the reply into a list of KnowHotBoWenBean and passes it to the listener. Failures
 * forward the message and code.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollMomentsListBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public MyCollMomentsListBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * Page size comes before page number. Both go into the body as given, with no range check
     * here.
     */
    public void request(int pagesize, int pagenum) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("pagesize", pagesize);
            object.put("pagenum", pagenum);
            doOInPost("Communication/Moments/memberCollectionList", object);
        } catch (JSONException e) {
            // A JSONException is printed and the request is never sent, so neither callback fires.
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Parsing is skipped when no listener is set. The anonymous TypeToken carries the
            // List<KnowHotBoWenBean> element type to parseList.
            List<KnowHotBoWenBean> hotBoWenBeenList = parseList(response, new TypeToken<List<KnowHotBoWenBean>>() {
            }.getType());
            mListener.onSuccess(hotBoWenBeenList);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errorMsg, code);
        }
    }

    public interface OnCallBackListener {

        void onSuccess(List<KnowHotBoWenBean> list);

        void onFail(String errorMsg, int code);
    }

}
