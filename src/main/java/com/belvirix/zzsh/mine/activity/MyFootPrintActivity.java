package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.belvirix.zzsh.activity.GoodsDetailActivity;
import com.belvirix.zzsh.bean.Favorite;
import com.belvirix.zzsh.mine.biz.GetFootPrintBiz;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹：浏览过的商品，点开看商品详情
 */
public class MyFootPrintActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private View mEmptyTv;
    private FootPrintAdapter mAdapter;
    private GetFootPrintBiz mBiz;
    private final List<Favorite> mList = new ArrayList<>();
    private int mPageNum = 1;
    private boolean mRefresh;
    private boolean mNoMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_foot_print_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的足迹");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.foot_print_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new FootPrintAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new GetFootPrintBiz(new GetFootPrintBiz.OnListener() {
            @Override
            public void onSuccess(List<Favorite> list) {
                mListView.onRefreshComplete();
                if (mRefresh) {
                    mList.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mList.addAll(list);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                ToastUtil.show(MyFootPrintActivity.this, msg);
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
        if (!(item instanceof Favorite)) {
            return;
        }
        Favorite favorite = (Favorite) item;
        Goods goods = new Goods();
        goods.goods_id = favorite.goods_id;
        goods.goods_name = favorite.goods_name;
        goods.goods_pic = favorite.goods_pic;
        goods.goods_price = favorite.goods_price;
        goods.salenum = "0";
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("extra:goods_item", (Parcelable) goods);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    private class FootPrintAdapter extends BaseAbsAdapter<Favorite> {

        FootPrintAdapter() {
            super(MyFootPrintActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.appsub_image_text_item, parent, false);
            }
            Favorite favorite = getItem(position);
            GlideUtil.load(mContext, favorite.goods_pic, (ImageView) convertView.findViewById(R.id.item_iv));
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(favorite.goods_name);
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText("¥" + favorite.goods_price);
            return convertView;
        }
    }
}
