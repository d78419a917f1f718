/*
 * Fills the inherited message-box list with news desks. Each page is fetched through one news-desk
 * list request, and its success and failure go back to the base list through onLoaded and
 * onLoadFail. Rows show the desk name, address and logo, and a tap opens the desk detail screen.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;

import com.belvirix.zzsh.city.bean.NewsDeskBean;
import com.belvirix.zzsh.city.biz.GetNewsDeskListBiz;

import java.util.List;

/**
 * 消息盒子--新闻、活动：新闻台列表，点开新闻台详情
 */
public class CityMessageBoxNewsMessageActivity extends CityMessageBoxBaseActivity<NewsDeskBean> {

    private GetNewsDeskListBiz mBiz;

    @Override
    protected String getTitleText() {
        return "新闻消息";
    }

    @Override
    protected void requestPage(int page) {
        // The request is built on the first page and reused for later pages, so every page reports
        // to the same listener.
        if (mBiz == null) {
            mBiz = new GetNewsDeskListBiz(new GetNewsDeskListBiz.OnNewsDeskListListener() {
                @Override
                public void onSuccess(List<NewsDeskBean> result) {
                    onLoaded(result);
                }

                @Override
                public void onFail(String result, int status) {
                    onLoadFail(result);
                }
            });
        }
        mBiz.request(page, null, "20", null);
    }

    @Override
    protected String itemTitle(NewsDeskBean item) {
        return item.news_name;
    }

    @Override
    protected String itemSub(NewsDeskBean item) {
        return item.address;
    }

    @Override
    protected String itemImage(NewsDeskBean item) {
        return item.logo == null ? "" : item.logo;
    }

    @Override
    protected void onItemClicked(NewsDeskBean item) {
        Intent intent = new Intent(this, CityNewsDeskDetailActivity.class);
        // Both the id and the whole bean are sent. The detail screen draws the bean at once and
        // falls back to its news_id when the id extra is empty.
        intent.putExtra("extra:news_id", item.news_id);
        intent.putExtra("extra:bean", item);
        startActivity(intent);
    }
}
