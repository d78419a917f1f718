/*
 * Builds paged JSON requests for trending posts and sends them through the inherited doOInPost.
 * The three-argument request picks its endpoint from a numeric type, while the four-argument one
 * always uses the category list endpoint and adds a content_type. Every body carries the stored
 * token under key, the page size and number, and new set to "1". Replies arrive in onResponse, are
 * parsed into a KnowHotBoWenControlBean and go to the listener's onSuccess. Failures go to onFail
 * with their message and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>关注和同城的热门博文</h2>
 */

public class KnowHotBoWenBiz extends HttpBiz {

    /**
     * Set once in the constructor. When it is null, responses and failures are dropped without
     * being parsed.
     */
    private OnCallBackListener mListener;

    /**
     * Holds the type passed to the latest three-argument request.
     */
    private int mType;

    public KnowHotBoWenBiz(KnowHotBoWenBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(int type, int page_size, int page_num) {
        mType = type;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); // key
            jsonObject.put("pagesize", page_size); //每页总数
            jsonObject.put("pagenum", page_num);   //第几页
            jsonObject.put("new", "1");
            // Type 0 asks for posts from followed users, 1 for all trending users and 2 for
            // same-city trending users. Any other value builds the body but sends nothing, so no
            // callback fires.
            if (type == 0) {
                super.doOInPost("Communication/Moments/myFollowMoments", jsonObject); //已关注的热门博文
            } else if (type == 1) {
                super.doOInPost("City/Nearby/all_hot_member_rm", jsonObject); //全部热门用户返回热门博文推荐
            } else if (type == 2) {
                super.doOInPost("City/Nearby/hot_member_rm", jsonObject); //同城热门用户返回热门博文推荐
            }
        } catch (JSONException e) {
            // A JSONException here means no request was sent, so the listener gets neither
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * 获取热门推荐
     *
     * @param type         未使用
     * @param page_size    每页总数
     * @param page_num     第几页
     * @param content_type 博文分类
     */
    public void request(int type, int page_size, int page_num, int content_type) {
        // This overload does not look at type and does not update mType, so a later response
        // cannot be told apart by mType.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); // key
            jsonObject.put("pagesize", page_size); //每页总数
            jsonObject.put("pagenum", page_num);   //第几页
            jsonObject.put("content_type", content_type);
            jsonObject.put("new", "1");
            super.doOInPost("City/Nearby/get_rm_list", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            // parse is the HttpBiz helper, and its result goes to onSuccess as returned.
            KnowHotBoWenControlBean knowHotBoWenControlBean = parse(response, KnowHotBoWenControlBean.class);
            mListener.onSuccess(knowHotBoWenControlBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(KnowHotBoWenControlBean knowHotBoWenBeans);

        void onFail(String message, int errorCode);

        void onSuccessList(List<KnowHotBoWenBean> beanList);

    }
}
