/*
 * Requests one page of Article items from News/NewsArticle/articleList. The token and page number
 * are always sent, and time, count, comment and news_id are added only when their strings are
 * non-empty. onResponse parses the reply into a typed Article list and calls the listener only
 * when that list is non-null, while onFailure forwards the raw text and status.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.bean.Article;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:返回获取招财频道文章列表
 */
public class GetNewsListBiz extends HttpBiz {

    private OnNewsListListener mListener;

    public GetNewsListBiz(OnNewsListListener listener) {
        this.mListener = listener;
    }

    /**
     * For example, request(1, "", "20", null, "35") posts key, pagenum 1, count "20" and news_id
     * "35"; the empty time and the null comment are left out. The type_id argument is the value
     * that fills count.
     */
    public void request(int page,String time,String type_id,String comment,String news_id) {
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
            if(!TextUtils.isEmpty(comment)){
                params.put("comment", comment);
            }
            if(!TextUtils.isEmpty(news_id)){
                params.put("news_id", news_id);
            }

            doOInPost("News/NewsArticle/articleList", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            Type type = new TypeToken<List<Article>>() {
            }.getType();
            List<Article> lists = parseList(result, type);
            // When parsing returns null, the listener is never called for this reply.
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

    public interface OnNewsListListener{
        void onSuccess(List<Article> result);

        void onFail(String result, int status);
    }
}
