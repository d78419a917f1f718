/*
 * Shows the user's browsed-goods history as a paged list on top of CityMessageBoxBaseActivity,
 * which asks this class for its layout, list id, title, page loading and per-row text. requestPage
 * creates one GetFootPrintBiz on first use and reuses it for every later page. Its success and
 * failure callbacks hand results to the base through onLoaded or onLoadFail. Tapping a row builds
 * a Goods from the Favorite and opens GoodsDetailActivity with it.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.GoodsDetailActivity;
import com.belvirix.zzsh.bean.Favorite;
import com.belvirix.zzsh.city.activity.CityMessageBoxBaseActivity;
import com.belvirix.zzsh.mine.biz.GetFootPrintBiz;
import com.belvirix.zzsh.shop.bean.Goods;

import java.util.List;

/**
 * 我的足迹：浏览过的商品，点开看商品详情
 */
public class MyFootPrintActivity extends CityMessageBoxBaseActivity<Favorite> {

    private GetFootPrintBiz mBiz;

    @Override
    protected int getLayoutId() {
        return R.layout.my_foot_print_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.foot_print_listview;
    }

    @Override
    protected String getTitleText() {
        return "我的足迹";
    }

    @Override
    protected void requestPage(int page) {
        // Created only on the first page request, so every later page goes through the same biz
        // and listener.
        if (mBiz == null) {
            mBiz = new GetFootPrintBiz(new GetFootPrintBiz.OnListener() {
                @Override
                public void onSuccess(List<Favorite> list) {
                    onLoaded(list);
                }

                @Override
                public void onFail(String msg, int code) {
                    onLoadFail(msg);
                }
            });
        }
        mBiz.request(page);
    }

    @Override
    protected boolean alwaysShowImage() {
        return true;
    }

    @Override
    protected String itemImage(Favorite favorite) {
        return favorite.goods_pic;
    }

    @Override
    protected String itemTitle(Favorite favorite) {
        return favorite.goods_name;
    }

    @Override
    protected String itemSub(Favorite favorite) {
        // The price string is shown as received, with the yuan sign put in front.
        return "¥" + favorite.goods_price;
    }

    @Override
    protected void onItemClicked(Favorite favorite) {
        // The detail screen takes a Goods, so the four fields a Favorite carries are copied
        // across.
        Goods goods = new Goods();
        goods.goods_id = favorite.goods_id;
        goods.goods_name = favorite.goods_name;
        goods.goods_pic = favorite.goods_pic;
        goods.goods_price = favorite.goods_price;
        // A Favorite carries no sales count, so the detail screen receives "0".
        goods.salenum = "0";
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra, and the detail screen has to read
        // the same "extra:goods_item" key.
        intent.putExtra("extra:goods_item", (Parcelable) goods);
        startActivity(intent);
    }
}
