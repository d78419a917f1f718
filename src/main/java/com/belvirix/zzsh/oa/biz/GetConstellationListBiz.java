/*
 * Fetches a list of HomeConstellationBean entries. request posts only the stored token and company
 * id through doOInPost, and onResponse parses the reply into a typed list for the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.HomeConstellationBean;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConstellationListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(List<HomeConstellationBean> resultList);
        void onFail(String msg, int statusCode);
    }

    public GetConstellationListBiz(OnListener listener) {
        this.listener = listener;
    }

    /**
     * This method takes no arguments, so the stored token and company id decide what is returned;
     * the caller cannot filter the list.
     */
    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HOME_CONSTELLATION, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The anonymous TypeToken carries the List<HomeConstellationBean> type through erasure for
        // parseList. The list goes to onSuccess without a null or empty check.
        List<HomeConstellationBean> list = parseList(result, new TypeToken<List<HomeConstellationBean>>() {}.getType());
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // statusCode on the listener receives the errorCode that onFailure is given.
        if (listener != null) listener.onFail(error, errorCode);
    }
}
