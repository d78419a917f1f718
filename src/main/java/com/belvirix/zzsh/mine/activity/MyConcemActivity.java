/*
 * Shows the organizations the user follows and, on a second tab, the user's favourite goods. The
 * organization tab uses the paging of CityMessageBoxBaseActivity: requestPage fetches one page
 * through GetMyFavoriteShopBiz and reports to onLoaded or onLoadFail, and the item hooks supply
 * logo, name and address. The goods tab is a grid that GetMyFavoriteGoodsBiz refills whenever the
 * tab is selected or the screen resumes with the tab visible. An organization opens with
 * startActivityForResult, and a RESULT_OK answer refreshes the paged list.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.PullToRefreshGridViewAdapter;
import com.belvirix.zzsh.bean.Favorite;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.biz.GetMyFavoriteGoodsBiz;
import com.belvirix.zzsh.biz.GetMyFavoriteShopBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.activity.CityMessageBoxBaseActivity;
import com.belvirix.zzsh.shop.activity.GoodsDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

import java.util.List;

/**
 * 我的关注：关注的机构列表，点开进入机构详情；详情中取消关注后返回时刷新。
 * "商品" 页为收藏的商品：点开看商品详情，点图片加入购物车
 */
public class MyConcemActivity extends CityMessageBoxBaseActivity<Shop> {

    /**
     * Request code for the organization detail; only its RESULT_OK answer triggers a refresh.
     */
    private static final int REQUEST_DETAIL = 0x31;

    private GetMyFavoriteShopBiz mBiz;
    private GetMyFavoriteGoodsBiz mGoodsBiz;
    private PullToRefreshGridViewAdapter mGoodsAdapter;
    private TextView mShopTabTv;
    private TextView mGoodsTabTv;
    private View mShopLl;
    private View mGoodsLl;
    private View mGoodsEmptyTv;

    @Override
    protected int getLayoutId() {
        return R.layout.my_concem_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.concem_listview;
    }

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected void requestPage(int page) {
        // The Biz is created on the first call and reused, so every later page goes through the
        // same listener.
        if (mBiz == null) {
            mBiz = new GetMyFavoriteShopBiz(new GetMyFavoriteShopBiz.OnGetFavoriteListener() {
                @Override
                public void onGetFavoriteSuccess(List<Shop> list) {
                    onLoaded(list);
                }

                @Override
                public void onGetFavoriteFail(String errMsg, int id) {
                    onLoadFail(errMsg);
                }
            });
        }
        mBiz.request(page);
    }

    @Override
    protected void findView() {
        // The base class binds its own views first; the tab views are bound after it.
        super.findView();
        mShopTabTv = (TextView) findViewById(R.id.concem_shop_tab_tv);
        mGoodsTabTv = (TextView) findViewById(R.id.concem_goods_tab_tv);
        mShopLl = findViewById(R.id.concem_shop_ll);
        mGoodsLl = findViewById(R.id.concem_goods_ll);
        mGoodsEmptyTv = findViewById(R.id.concem_goods_empty_tv);
        mShopTabTv.setOnClickListener(this);
        mGoodsTabTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The base setup runs first. mGoodsBiz is built before showTab, which can call it.
        super.initialize();
        GridView goodsGv = (GridView) findViewById(R.id.concem_goods_gv);
        mGoodsAdapter = new PullToRefreshGridViewAdapter(this);
        goodsGv.setAdapter(mGoodsAdapter);
        goodsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyConcemActivity.this, GoodsDetailActivity.class);
                // Only goods_id is handed to the detail screen.
                intent.putExtra("extra:goods_id", mGoodsAdapter.getItem(position).goods_id);
                startActivity(intent);
            }
        });
        mGoodsBiz = new GetMyFavoriteGoodsBiz(new GetMyFavoriteGoodsBiz.OnGetFavoriteListener() {
            @Override
            public void onGetFavoriteSuccess(List<Favorite> list) {
                mGoodsAdapter.setDataSource(list);
                // A null or empty result shows the goods empty view.
                mGoodsEmptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGetFavoriteFail(String errMsg, int id) {
                // On failure the empty view depends on what the adapter already holds, so earlier
                // results stay visible.
                mGoodsEmptyTv.setVisibility(mGoodsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                ToastUtil.show(MyConcemActivity.this, errMsg);
            }
        });
        // Starts on the organization tab; no goods are requested until the user switches tabs.
        showTab(false);
    }

    /** Shops (the paged list of the base screen) or favourite goods. */
    private void showTab(boolean goods) {
        mShopLl.setVisibility(goods ? View.GONE : View.VISIBLE);
        mGoodsLl.setVisibility(goods ? View.VISIBLE : View.GONE);
        // The active tab is drawn in 0xFF3395FE and the other in 0xFF333333.
        mShopTabTv.setTextColor(goods ? 0xFF333333 : 0xFF3395FE);
        mGoodsTabTv.setTextColor(goods ? 0xFF3395FE : 0xFF333333);
        // Every switch to goods reloads them; switching to shops fetches nothing new.
        if (goods) {
            mGoodsBiz.request();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A goods item un-collected in its detail leaves the list.
        if (mGoodsLl != null && mGoodsLl.getVisibility() == View.VISIBLE) {
            mGoodsBiz.request();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.concem_shop_tab_tv) {
            showTab(false);
        } else if (v.getId() == R.id.concem_goods_tab_tv) {
            showTab(true);
        } else {
            // Any other view id goes to the base class's click handling.
            super.onClick(v);
        }
    }

    @Override
    protected boolean alwaysShowImage() {
        return true;
    }

    @Override
    protected String itemImage(Shop shop) {
        return shop.logo;
    }

    @Override
    protected String itemTitle(Shop shop) {
        return shop.store_name;
    }

    @Override
    protected String itemSub(Shop shop) {
        return shop.address;
    }

    @Override
    protected void onItemClicked(Shop shop) {
        // Copies the followed Shop into the MyShopsBean that the detail screen takes, with type
        // fixed at 3.
        MyShopsBean bean = new MyShopsBean();
        bean.storeId = shop.store_id;
        bean.companyId = shop.company_id;
        bean.name = shop.store_name;
        bean.logo = shop.logo;
        bean.address = shop.address;
        bean.latitude = shop.latitude;
        bean.longitude = shop.longitude;
        bean.type = 3;
        Intent intent = new Intent(this, CityCompanyDetailActivity.class);
        intent.putExtra("extra:shop_item", bean);
        intent.putExtra("extra:from_concern", true);
        // Started for a result so that the answer from the detail screen reaches onActivityResult
        // below.
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // Reloads through the base class's refresh entry, passing null as its argument.
            onRefresh(null);
        }
    }
}
