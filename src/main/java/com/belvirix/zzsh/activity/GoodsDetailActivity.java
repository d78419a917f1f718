/*
 * Shows one product's price, sales count and picture from the Goods passed in the launching
 * intent, then requests the full detail to fill in the description, struck-through price, share
 * data and favorite state. initialize reads views bound in findView, so findView must run first.
 * The detail callback stores the detail that the collection icon's click handler needs. That
 * handler chooses between the add and cancel favorite requests, and their success callbacks flip
 * the stored flag and the icon so the next tap does the opposite.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.bean.GoodsDetail;
import com.belvirix.zzsh.biz.FavoriteGoodsAddBiz;
import com.belvirix.zzsh.biz.FavoriteGoodsCancleBiz;
import com.belvirix.zzsh.biz.GetGoodsDetailBiz;
import com.belvirix.zzsh.common.EventCommon;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.widget.AdBanner;

import java.util.ArrayList;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener{

    private AdBanner mBanner;
    private TextView mRealPriceTv;
    private TextView mOrgPriceTv;
    private TextView mDetailTv;
    private TextView mSaleTv;
    private ImageView mPicIv;
    private ImageLoader mImageLoader;
    private GetGoodsDetailBiz mGetGoodsDetailBiz;
    private FavoriteGoodsAddBiz mFavoriteGoodsAddBiz;
    private FavoriteGoodsCancleBiz  mCancleBiz;
    private GoodsDetail mGoodsDetail;
    private Goods mGoods;
    private ImageView mCollectionIv;
    private String  mShareUrlString;
    private String  mShareTitleString;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.goods_detail_activity);
        mImageLoader = new ImageLoader(this);
    }

    @Override
    protected void findView() {
        mRealPriceTv = (TextView) findViewById(R.id.real_price_tv);
        mOrgPriceTv = (TextView) findViewById(R.id.org_price_tv);
        mDetailTv = (TextView) findViewById(R.id.goods_detail_tv);
        mSaleTv = (TextView) findViewById(R.id.sales_tv);
        mPicIv = (ImageView) findViewById(R.id.pic_iv);
        mBanner = (AdBanner) findViewById(R.id.banner_ad);
        mCollectionIv = (ImageView) findViewById(R.id.collection_iv);
        findViewById(R.id.collection_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
          // The launching intent must carry a Goods under "extra:goods_item"; every following step
          // dereferences mGoods, so a missing extra fails here.
          mGoods = getIntent().getParcelableExtra("extra:goods_item");

         mRealPriceTv.setText(mGoods.goods_price+"");
         mSaleTv.setText("已售出" + mGoods.salenum);
         // setFlags replaces all paint flags with these two, giving anti-aliased strike-through
         // text for the original price.
         mOrgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);


         mImageLoader.DisplayImage(mGoods.goods_pic,mPicIv,null,false,true);

        mGetGoodsDetailBiz = new GetGoodsDetailBiz(new GetGoodsDetailBiz.OnGetGoodsDetailListener() {
            @Override
            public void onGetDetailSuccess(GoodsDetail goods) {
                // Assigned before the null check, so a null result leaves mGoodsDetail null and
                // onClick keeps ignoring collection taps.
                mGoodsDetail = goods;
                if(goods == null){
                    return;
                }

                mDetailTv.setText(goods.goods_content);
                mRealPriceTv.setText(goods.goods_price+"");
                mSaleTv.setText("已售出" + goods.goods_salenum+"");
                mOrgPriceTv.setText("¥"+goods.goods_price+"");
                mShareTitleString = goods.share_title;
                mShareUrlString = goods.share_url;
                // A favorites value of 0 means not collected; any other value shows the collected
                // icon.
                if(goods.favorites==0){
                    mCollectionIv.setImageResource(R.drawable.nearby_education_collect_ic);
                }else{
                    mCollectionIv.setImageResource(R.drawable.nearby_education_has_collect_ic);
                }



            }

            @Override
            public void onGetDetailFail(String msg, int code) {
                ToastUtil.show(GoodsDetailActivity.this,msg);
            }
        });
        mGetGoodsDetailBiz.request(mGoods.goods_id);

        //关注
        mFavoriteGoodsAddBiz = new FavoriteGoodsAddBiz(new FavoriteGoodsAddBiz.OnFavoriteGoodsListener(){

            @Override
            public void onFavoriteGoodsSuccess() {
               ToastUtil.show(GoodsDetailActivity.this,"关注成功~");
                // mGoodsDetail is non-null here because favorite requests are only sent from
                // onClick after its null check.
                mGoodsDetail.favorites = 1;
                mCollectionIv.setImageResource(R.drawable.nearby_education_has_collect_ic);
            }

            @Override
            public void onFavoriteGoodsFail(String msg, int code) {

                ToastUtil.show(GoodsDetailActivity.this,msg);
            }
        });
        //取消关注
        mCancleBiz = new FavoriteGoodsCancleBiz(new FavoriteGoodsCancleBiz.OnCancleFavoriteGoodsListener() {


            @Override
            public void onCancleFavoriteGoodsSuccess() {
                ToastUtil.show(GoodsDetailActivity.this,"取消关注成功~");
                mGoodsDetail.favorites = 0;
                mCollectionIv.setImageResource(R.drawable.nearby_education_collect_ic);
            }

            @Override
            public void onCancleFavoriteGoodsFail(String msg, int code) {
                ToastUtil.show(GoodsDetailActivity.this,msg);

            }
        });

        // Banner clicks ignore the passed banner list and open the image pager with just this
        // product's picture.
        EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {

            @Override
            public void onItemClick(View view, ArrayList<Banner> ad) {
                Intent intent = new Intent(GoodsDetailActivity.this,ImagePagerActivity.class);
                intent.putExtra("image_urls",new String[]{mGoods.goods_pic});
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.collection_iv:
                // Taps are silently ignored until the user is logged in and the detail has loaded.
                if(App.getInstance().isLogined() && mGoodsDetail != null){

                  if(mGoodsDetail.favorites==0){
                      mFavoriteGoodsAddBiz.request(mGoodsDetail.goods_id);
                  }else {
                      mCancleBiz.request(mGoodsDetail.goods_id);
                  }
                }
                break;

        }
    }
}
