package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.biz.GetMyFavoriteShopBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注：关注的机构列表，点开进入机构详情；详情中取消关注后返回时刷新
 */
public class MyConcemActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private static final int REQUEST_DETAIL = 0x31;

    private PullToRefreshListView mListView;
    private View mEmptyTv;
    private ShopAdapter mAdapter;
    private GetMyFavoriteShopBiz mBiz;
    private final List<Shop> mShops = new ArrayList<>();
    private int mPageNum = 1;
    private boolean mRefresh;
    private boolean mNoMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_concem_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的关注");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.concem_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new ShopAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new GetMyFavoriteShopBiz(new GetMyFavoriteShopBiz.OnGetFavoriteListener() {
            @Override
            public void onGetFavoriteSuccess(List<Shop> list) {
                mListView.onRefreshComplete();
                if (mRefresh) {
                    mShops.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mShops.addAll(list);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mEmptyTv.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mShops);
            }

            @Override
            public void onGetFavoriteFail(String errMsg, int id) {
                mListView.onRefreshComplete();
                mEmptyTv.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
                ToastUtil.show(MyConcemActivity.this, errMsg);
            }
        });
        onRefresh(null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mRefresh = true;
        mPageNum = 1;
        mBiz.request(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData) {
            mRefresh = false;
            mBiz.request(mPageNum);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Shop)) {
            return;
        }
        Shop shop = (Shop) item;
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
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            onRefresh(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    private class ShopAdapter extends BaseAbsAdapter<Shop> {

        ShopAdapter() {
            super(MyConcemActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.appsub_image_text_item, parent, false);
            }
            Shop shop = getItem(position);
            GlideUtil.load(mContext, shop.logo, (ImageView) convertView.findViewById(R.id.item_iv));
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(shop.store_name);
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText(shop.address);
            return convertView;
        }
    }
}
