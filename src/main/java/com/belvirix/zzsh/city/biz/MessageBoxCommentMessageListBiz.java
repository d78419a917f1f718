/*
 * Loads paged message lists of two kinds through one listener. businessReply requests reply
 * messages from ReplyMessageList, and buyerAppraise requests comment messages from
 * commentMessageList, both under Communication/Message, each sending the stored token and the page
 * as a string. Both replies land in the same onResponse, which parses them into
 * MessageBoxCommentMessageBean items, so the listener gets both kinds through one onSuccess with
 * no marker of which call produced them.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.city.bean.MessageBoxCommentMessageBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摘要：消息列表
 */
public class MessageBoxCommentMessageListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxCommentMessageListBiz(GeOrderMessageListListener listener) {
        this.mListener = listener;
    }


    /**
     * 获取回复消息列表
     *
     * @param page
     */
    public void businessReply(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The page goes as a string, so 3 becomes "3", whereas the news list requests send it
            // as a number.
            params.put("pagenum", page + "");
            doOInPost("Communication/Message/ReplyMessageList", params);
        } catch (JSONException e) {

        }
    }

    /**
     * 获取新的评论消息列表
     *
     * @param page
     */
    public void buyerAppraise(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagenum", page + "");
            doOInPost("Communication/Message/commentMessageList", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Empty replies are dropped without any callback to the listener.
        if (!TextUtils.isEmpty(result)) {
            Type type = new TypeToken<List<MessageBoxCommentMessageBean>>() {
            }.getType();
            List<MessageBoxCommentMessageBean> lists = parseList(result, type);
            if (mListener != null) {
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

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxCommentMessageBean> result);

        void onFail(String result, int status);
    }
}
