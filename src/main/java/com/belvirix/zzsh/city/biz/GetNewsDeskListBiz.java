/*
 * Requests one page of NewsDeskBean items from News/NewsArticle/newsList. request always sends the
 * token and the page number, and adds time, count and view only when the caller passes non-empty
 * strings, so the server sees absent keys rather than empty values. The reply is parsed into a
 * typed list, and the listener is called only when that list is non-null.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.city.bean.NewsDeskBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:返回获取发现频道文章列表
 */
public class GetNewsDeskListBiz extends HttpBiz {

    private OnNewsDeskListListener mListener;

    public GetNewsDeskListBiz(OnNewsDeskListListener listener) {
        this.mListener = listener;
    }

    /**
     * Example: request(2, null, "10", "") sends key, pagenum 2 and count "10"; time and view are
     * left out because both are empty. The third argument, type_id, is sent under the key count.
     */
    public void request(int page,String time,String type_id,String view) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagenum", page);
            if(!TextUtils.isEmpty(time)){
                params.put("time", time);
            }

            //每页数量
            if(!TextUtils.isEmpty(type_id)){
                params.put("count", type_id);
            }
            if(!TextUtils.isEmpty(view)){
                params.put("view", view);
            }

            doOInPost("News/NewsArticle/newsList", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<NewsDeskBean>>() {
            }.getType();
            List<NewsDeskBean> lists = parseList(result, type);
            // A null list produces no callback, so a caller waiting on this page gets neither
            // success nor failure.
            if(lists!=null){
                mListener.onSuccess(lists);
            }
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnNewsDeskListListener{
        void onSuccess(List<NewsDeskBean> result);

        void onFail(String result, int status);
    }
}
