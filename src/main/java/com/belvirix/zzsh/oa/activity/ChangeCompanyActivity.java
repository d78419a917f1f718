/*
 * Shows the user's shops or companies in a two-column grid and lets them pick one to set as their
 * main entry. The list is loaded page by page through GetMyOpenShopListBiz, always with type "3".
 * Results come back through onSuccess and onFail, which read the shared mPageNum to decide whether
 * to replace or append rows. The isrequesting flag allows only one list request at a time. Tapping
 * an item sends a SetMasterIndexBiz request; on success the screen stores nextToDo as false and
 * closes.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.ChangeCompanyAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.biz.SetMasterIndexBiz;
import com.belvirix.zzsh.shop.activity.CompanyCreateActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyOpenShopListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeCompanyActivity extends BaseActivity implements View.OnClickListener,GetMyOpenShopListBiz.OnListener {

    private RecyclerView mRecyclerView;
    private LinearLayout mNodataView;
    private SmartRefreshLayout mSearchSmartRefreshLayout;

    protected List<MyShopsBean> mMyShops;

    /**
     * Sent as the second argument of every list request, so each page is fetched with the same
     * type.
     */
    private String type = "3";

    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;

    /**
     * Set to true when a list request is sent and cleared in both callbacks. While it is true,
     * refresh and load-more send nothing.
     */
    private boolean isrequesting = false;
    /**
     * Zero means the first page. The callbacks clear the adapter only when it is zero, and append
     * rows otherwise.
     */
    private int mPageNum = 0;

    private ChangeCompanyAdapter mainAdapter;
    private TextView titleTv;
    private MyShopsBean mSelectBean;
    private SetMasterIndexBiz mSetMasterIndexBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_change_company);
    }

    @Override
    protected void findView() {
        titleTv= (TextView) findViewById(R.id.tv_title);
        titleTv.setText("请选择");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.create_layout).setOnClickListener(this);
        // The entry passed in by the caller, possibly null. Its id is compared with the tapped
        // item's id to tell whether the choice changed.
        mSelectBean = getIntent().getParcelableExtra("extra:shop_item");
        mMyShops = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_shop_list);
        mNodataView = (LinearLayout) findViewById(R.id.no_data_layout);
        mRecyclerView.setLayoutManager(initManager());

        mSearchSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(
                SizeUtils.dp2px(this, 5), 2));
        mainAdapter = new ChangeCompanyAdapter(ChangeCompanyActivity.this);
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MyShopsBean>() {
            @Override
            public void onItemClick(View view, int position, MyShopsBean s) {
                // The id sent depends on the item's type. For example, type 4 sends companyId and
                // type 6 sends id. Any other type leaves id null.
                String id = null;
                if(s != null){
                    int type = s.type;
                    if (type == 0) {
                        id = s.news_id;
                    } else if (type == 1 || type == 2) {
                        id = s.storeId;
                    } else if (type == 3 || type == 4 || type == 5) {
                        id = s.companyId;
                    }else if (type == 6) {
                        id = s.id;
                    }
                }

                // Tapping the entry that is already selected only closes the screen. The match is
                // on s.id for every type, not on the id chosen above. Any other tap sends the
                // request and marks the item selected in the adapter.
                if(mSelectBean == null || TextUtils.isEmpty(mSelectBean.id) ||!mSelectBean.id.equals(s.id)){
                    // This works because mSetMasterIndexBiz is assigned further down in findView,
                    // before any tap can happen.
                    mSetMasterIndexBiz.request(s.type,id);
                    mainAdapter.setmSelectBen(s);
                }else {
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(mainAdapter);
        //上下拉刷新
        mSearchSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreList();
            }
        });
        mSearchSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(ChangeCompanyActivity.this,"请设置跳转到创建公司页面");
            }
        });
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        // Starts the first page, page 0, as soon as the views are set up.
        if (!isrequesting){
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
        mSetMasterIndexBiz = new SetMasterIndexBiz(new SetMasterIndexBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(ChangeCompanyActivity.this,"设置成功");
                // Clears the nextToDo preference before closing, so whatever reads it sees the
                // choice as done.
                SPUtils.put(ChangeCompanyActivity.this,"nextToDo",false);
                finish();
            }

            @Override
            public void onFail(String message, int code) {
                com.app.library.utils.ToastUtil.show(ChangeCompanyActivity.this,message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shared value on the App instance. When it equals PAY_SUCCESS, the list is reloaded
        // from the first page.
        String obj = (String) App.getInstance().getObject();
        if (obj != null && obj.equals(IntentConfig.PAY_SUCCESS)){  //支付成功刷新数据
            refreshList();
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // The page is reset even if a request is already in flight. In that case no new request is
        // sent, and the pending reply is handled as page 0, which clears the list.
        mPageNum = 0;
        mSearchSmartRefreshLayout.setNoMoreData(true);
        if (!isrequesting){
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreList() {
        // The page number goes up only when a request is sent.
        if (!isrequesting){
            mPageNum++;
            mGetMyOpenShopListBiz.request(mPageNum, type);
            isrequesting = true;
        } else {
            // Nothing was sent, so the load-more indicator is stopped here; otherwise it would
            // keep spinning.
            mSearchSmartRefreshLayout.finishLoadMore();
        }
    }

    //GridLayoutManager布局管理器
    private GridLayoutManager initManager() {
        return new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                // Always allows vertical scrolling, whatever the content size.
                return true;
            }
        };
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            case R.id.create_layout:
                // Only an auth value of 1 may open company creation. The request code 201 is
                // matched in onActivityResult.
                if(DaoSharedPreferences.getInstance().getAuth() == 1){
                    startActivityForResult(new Intent(this,CompanyCreateActivity.class),201);
                }else{
                    com.app.library.utils.ToastUtil.show(this,"请先实名认证");
                }
                break;

        }
    }

    @Override
    public void onSuccess(List<MyShopsBean> myShopsBeen) {
        isrequesting = false;

        // A null list counts as zero rows, so page 0 shows the empty view.
        int size = myShopsBeen == null ? 0 : myShopsBeen.size();

        // The first page replaces the contents and toggles the empty view. A later page that
        // returns no rows marks the list as having no more data.
        if (mPageNum == 0) {
            mSearchSmartRefreshLayout.finishRefresh();
            mainAdapter.clear();
            if (size > 0) {
                mNodataView.setVisibility(View.GONE);
            } else {
                mNodataView.setVisibility(View.VISIBLE);
            }
        } else {
            if (size <= 0) {
                mSearchSmartRefreshLayout.setNoMoreData(true);
            }
            mSearchSmartRefreshLayout.finishLoadMore();
        }
        mainAdapter.addAll(myShopsBeen);
    }

    @Override
    public void onFail(String message, int code) {
        isrequesting = false;
        if (mPageNum == 0) {
            mSearchSmartRefreshLayout.finishRefresh();
        } else {
            // Undoes the increment made in loadMoreList, so the next load-more asks for the same
            // page again. For example, if page 2 fails, mPageNum goes back to 1, and the next pull
            // raises it to 2 again.
            mPageNum--;
            mSearchSmartRefreshLayout.finishLoadMore();
        }
        com.app.library.utils.ToastUtil.show(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after returning from company creation, whatever the result code, so a newly
        // created company can appear.
        if(requestCode == 201) refreshList();
    }



}
