/*
 * Passes a goods_id on to the goods detail screen in the activity package and then closes itself.
 * It sets no layout. onResume wraps the id in a Goods with an empty name and price and salenum
 * "0", starts the other screen with it, and finishes.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.shop.bean.Goods;

/**
 * 按 extra:goods_id 打开商品详情（聊天里的商品分享卡片），转到商品详情页
 */
public class GoodsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        String goodsId = getIntent().getStringExtra("extra:goods_id");
        if (!TextUtils.isEmpty(goodsId)) {
            Goods goods = new Goods();
            goods.goods_id = goodsId;
            goods.goods_name = "";
            goods.goods_price = "";
            goods.salenum = "0";
            Intent intent = new Intent(this, com.belvirix.zzsh.activity.GoodsDetailActivity.class);
            intent.putExtra("extra:goods_item", (android.os.Parcelable) goods);
            startActivity(intent);
        }
        // Finishes whether or not an id was present, so an empty id just closes this screen.
        finish();
    }
}
