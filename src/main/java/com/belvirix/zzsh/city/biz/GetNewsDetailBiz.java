/*
 * Serves three news reads through one object: a news desk's details, a page of that desk's
 * articles, and a single article. Each request method starts from keyParams, adds its id, tags the
 * call with CODE_DESK, CODE_ARTICLES or CODE_ARTICLE through addRequestCode and posts it;
 * onResponse compares requestCode against these to pick the parser and callback. Failures from any
 * of the three reach the same onFail with no request code, so a caller issuing several requests
 * cannot tell which one failed.
 */
package com.belvirix.zzsh.city.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.NewsDeskBean;
import com.belvirix.zzsh.shop.bean.Article;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 新闻台详情、新闻台的文章列表、文章详情
 */
public class GetNewsDetailBiz extends HttpBiz {

    /**
     * Request codes that onResponse uses to route each response to its parser and callback.
     */
    private static final int CODE_DESK = 1;
    private static final int CODE_ARTICLES = 2;
    private static final int CODE_ARTICLE = 3;

    private OnNewsDetailListener mListener;

    public GetNewsDetailBiz(OnNewsDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * Builds a fresh body with just the token key, so extra keys from one request never carry into
     * the next.
     */
    private JSONObject keyParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetNewsDetailBiz.class, e.getMessage());
        }
        return params;
    }

    public void requestDesk(String newsId) {
        JSONObject params = keyParams();
        try {
            params.put("news_id", newsId);
        } catch (JSONException e) {
            LogUtil.error(GetNewsDetailBiz.class, e.getMessage());
        }
        addRequestCode(CODE_DESK);
        doOInPost(HttpConstants.CLIENT_NEWS_DESK_DETAIL, params);
    }

    public void requestDeskArticles(String newsId, int page) {
        JSONObject params = keyParams();
        try {
            params.put("news_id", newsId);
            // This call names its page key pagenum, unlike the page key used by the order list and
            // goods search.
            params.put("pagenum", page);
        } catch (JSONException e) {
            LogUtil.error(GetNewsDetailBiz.class, e.getMessage());
        }
        addRequestCode(CODE_ARTICLES);
        doOInPost(HttpConstants.CLIENT_NEWS_LIST, params);
    }

    public void requestArticle(String articleId) {
        JSONObject params = keyParams();
        try {
            params.put("article_id", articleId);
        } catch (JSONException e) {
            LogUtil.error(GetNewsDetailBiz.class, e.getMessage());
        }
        addRequestCode(CODE_ARTICLE);
        doOInPost(HttpConstants.CLIENT_NEWS_ARTICLE_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (requestCode == CODE_DESK) {
            mListener.onDesk(parse(result, NewsDeskBean.class));
        } else if (requestCode == CODE_ARTICLES) {
            List<Article> list = parseList(result, new TypeToken<List<Article>>() {
            }.getType());
            mListener.onArticles(list);
        } else {
            mListener.onArticle(parse(result, Article.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    /**
     * 只用到的回调由调用方处理，其余留空
     */
    public static class OnNewsDetailListener {
        /**
         * Receives whatever parse returns for the desk body.
         */
        public void onDesk(NewsDeskBean bean) {
        }

        public void onArticles(List<Article> list) {
        }

        public void onArticle(Article article) {
        }

        public void onFail(String msg, int code) {
        }
    }
}
