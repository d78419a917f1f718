/*
 * Lists shop reply messages in the inherited message-box list, fetching each page through one
 * lazily built comment-message request. The protected request hook decides which list the request
 * loads. CityMessageBoxUserMessageActivity overrides that hook to load buyer appraisals and keeps
 * everything else.
 */
package com.belvirix.zzsh.city.activity;

import com.belvirix.zzsh.city.bean.MessageBoxCommentMessageBean;
import com.belvirix.zzsh.city.biz.MessageBoxCommentMessageListBiz;

import java.util.List;

/**
 * 消息盒子--商家消息（商家回复的消息）
 */
public class CityMessageBoxShopMessageActivity extends CityMessageBoxBaseActivity<MessageBoxCommentMessageBean> {

    private MessageBoxCommentMessageListBiz mBiz;

    @Override
    protected String getTitleText() {
        return "商家消息";
    }

    @Override
    protected void requestPage(int page) {
        if (mBiz == null) {
            mBiz = new MessageBoxCommentMessageListBiz(new MessageBoxCommentMessageListBiz.GeOrderMessageListListener() {
                @Override
                public void onSuccess(List<MessageBoxCommentMessageBean> result) {
                    onLoaded(result);
                }

                @Override
                public void onFail(String result, int status) {
                    onLoadFail(result);
                }
            });
        }
        request(mBiz, page);
    }

    protected void request(MessageBoxCommentMessageListBiz biz, int page) {
        biz.businessReply(page);
    }

    @Override
    protected String itemTitle(MessageBoxCommentMessageBean item) {
        return item.title;
    }

    @Override
    protected String itemSub(MessageBoxCommentMessageBean item) {
        // Joins content and time with two spaces. For example, content 好评 and time 10:00 give "好评
        // 10:00", a null content leaves "  10:00", and a null time leaves the content alone.
        return (item.content == null ? "" : item.content) + (item.time == null ? "" : "  " + item.time);
    }
}
