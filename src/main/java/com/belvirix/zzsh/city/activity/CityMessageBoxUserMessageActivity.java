package com.belvirix.zzsh.city.activity;

import com.belvirix.zzsh.city.biz.MessageBoxCommentMessageListBiz;

/**
 * 消息盒子--用户消息（点评、回复我的消息）: the list of {@link CityMessageBoxShopMessageActivity}, from the buyers' side
 */
public class CityMessageBoxUserMessageActivity extends CityMessageBoxShopMessageActivity {

    @Override
    protected String getTitleText() {
        return "用户消息";
    }

    @Override
    protected void request(MessageBoxCommentMessageListBiz biz, int page) {
        biz.buyerAppraise(page);
    }
}
