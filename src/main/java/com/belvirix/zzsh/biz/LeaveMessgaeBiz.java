/*
 * Loads conversation records and a store's inquiry list. The requestHistory and requestNew
 * overloads issue GETs on the message list action through doGet, passing a path template with
 * brace-named fields plus values. The history overloads always send 50 as the page size. request
 * posts the token with an optional store id and member id. Every reply, whichever method sent it,
 * is parsed as a list of Message and passed to onResponseOk, and failures go to onFailure.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Message;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>询问</h2>
 */

public class LeaveMessgaeBiz extends HttpBiz {

    private OnLeaveMessgaeListener mOnHttpListener;

    public LeaveMessgaeBiz(OnLeaveMessgaeListener listener) {
        mOnHttpListener = listener;
    }

    /**
     * 会话记录，请求最新消息记录，每页固定50条
     *
     * @param pageNumber 未使用
     */
    public void requestHistory(int pageNumber) {
        // 50 is the only value given after a template whose only field is {pageSize}. Callers
        // therefore cannot change the page size.
        doGet("index.php?act=message&op=messageList&pageSize={pageSize}", 50);
    }

    /**
     * 会话记录下一页<p>
     * 参数time与id用于翻页，
     * 第一页的参数应为最新消息内容的id与time，
     * 下一页的参数为服务端返回数据中的最后一项记录的id与time。
     *
     * @param latestId   第一页传0,后面传某一条记录id
     * @param latestTime 第一页传0，后面传某一条记录发送时间
     * @param pageEize   未使用，每页固定50条
     */
    public void requestHistory(String latestId,long latestTime,int pageEize) {
        // Values are listed in the same order as the template's id, time and pageSize fields. For
        // example, paging after record "42" sent at time 1500 passes "42", 1500, 50.
        doGet("index.php?act=message&op=messageList&id={id}&time={time}&pageSize={pageSize}", latestId, latestTime, 50);
    }

    /**
     * 会话记录，请求最新消息记录
     */
    public void requestNew() {
        // With no id or time, this asks only for the newest records and sends no page size.
        doGet("index.php?act=message&op=messageList");
    }

    /**
     * 会话记录下一页<p>
     * 参数time与id用于翻页，
     * 第一页的参数应为最新消息内容的id与time，
     * 下一页的参数为服务端返回数据中的最后一项记录的id与time。
     *
     * @param latestId   第一页传0,后面传某一条记录id
     * @param latestTime 第一页传0，后面传某一条记录发送时间
     */
    public void requestNew(String latestId,long latestTime) {
        doGet("index.php?act=message&op=messageList&id={id}&time={time}", latestId, latestTime);
    }
    /**
     * <h2>询问列表</h2>
     * <p/>
     * key：操作密钥
     * store_id：商家ID
     * member_id：会员ID，member_id是留言者ID。若有会员ID则需要填会员ID，若会员则不填
     */
    public void request(String mStoreId, String mMemberId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // After LoginBiz, the token code and token info are both saved from the same key, so
            // this getter gives the same value the other endpoints send.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // Null or empty ids are left out of the body. For example, a call with only a store id
            // sends just key and store_id.
            if(!TextUtils.isEmpty(mStoreId)){
                jsonObject.put("store_id", mStoreId);
            }
            if(!TextUtils.isEmpty(mMemberId)){
                jsonObject.put("member_id", mMemberId);
            }

            doPost("index.php?act=message&op=store_message", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        List<Message> list = new ArrayList<>();
        if (mOnHttpListener != null) {
            // All request kinds share this parser, so conversation records and the inquiry list
            // are both read as Message items.
            list = parseList(response, new TypeToken<List<Message>>(){}.getType());

            mOnHttpListener.onResponseOk(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mOnHttpListener != null) {
            mOnHttpListener.onFailure(message, errorCode);
        }
    }

    public interface OnLeaveMessgaeListener {
        void onResponseOk(List<Message> list);

        void onFailure(String msg, int code);
    }
}
