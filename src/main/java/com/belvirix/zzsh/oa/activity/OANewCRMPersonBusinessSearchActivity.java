/*
 * Searches one member's business records by keyword, within the year, month and type the launching
 * intent supplies. Results appear in a paged list with pull-to-refresh and load-more. A search or
 * sort click reloads page 0, while load-more asks for the next page. The shared listener uses
 * mPage to decide whether to replace or append rows and which refresh indicator to close. Two sort
 * TextViews produce a two-value order list that goes into every request, and tapping a row opens
 * the business detail screen by id.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OACRMStatusBusinessAdapter;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.belvirix.zzsh.oa.newcrm.biz.BusinessListByMemberBiz;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.IntentConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OANewCRMPersonBusinessSearchActivity extends Activity implements View.OnClickListener {

    private TextView sureTv;
    private TextView backTv;
    private TextView delTv;
    private EditText searchContentEt;
    private TextView createTimeTv;
    private TextView upTimeTv;
    private View empty_view;
    private RecyclerView mRecyclerView;
    private String keyword;
    /**
     * The two values returned by the sort helper, passed as the first and second order arguments
     * of each request.
     */
    private List<String> orderList;
    /**
     * mPage is zero-based; each request asks for 30 rows.
     */
    private int mPage = 0,mSize=30;
    private BusinessListByMemberBiz mBusinessListByMemberBiz;
    private OACRMStatusBusinessAdapter mAdapter;
    private String userId;
    private int type;
    private String year;
    private String mouth;

    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_new_crm_bussiness_list_search);
        userId = getIntent().getStringExtra(IntentConfig.ID);
        year = getIntent().getStringExtra(IntentConfig.YEAR);
        mouth = getIntent().getStringExtra(IntentConfig.MOUTH);
        // Defaults to 1 when the extra is absent.
        type = getIntent().getIntExtra(IntentConfig.TASK_TYPE, 1);

        sureTv = (TextView) findViewById(R.id.sureTv);
        backTv = (TextView) findViewById(R.id.backTv);
        delTv = (TextView) findViewById(R.id.delTv);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        empty_view = findViewById(R.id.empty_view);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a no-more-data mark left by an earlier empty page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OACRMStatusBusinessAdapter(this,userId);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<BusinessListByMemberInfo>() {
            @Override
            public void onItemClick(View view, int viewType, BusinessListByMemberInfo data) {
                Intent it = new Intent(OANewCRMPersonBusinessSearchActivity.this,OANewCRMBusinessDetailActivity.class);
                it.putExtra("extra:id",data.id);
                startActivity(it);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        setViewOnClickListener(sureTv, backTv, delTv, createTimeTv, upTimeTv);

        // Initial sort: createTimeTv is the chosen view with code 1, the same call the create-time
        // click makes.
        orderList= Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
    }

    private void getRefreshData() {
        // No request is sent without a keyword, and the refresh spinner is stopped at once, so
        // sort clicks before a search only update the order.
        if (TextUtils.isEmpty(keyword)){
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        mPage = 0;
        // Created on the first real search, which is why getMoreData treats a null biz as "nothing
        // searched yet" and only closes the spinner.
        if (mBusinessListByMemberBiz == null)mBusinessListByMemberBiz = new BusinessListByMemberBiz(mBusinessListOnListener);
        mBusinessListByMemberBiz.request(userId,year,mouth,orderList.get(0),orderList.get(1),keyword,type,mPage,mSize);
    }

    private void getMoreData(){
        if (mBusinessListByMemberBiz == null){
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        // The page moves forward before the request; onFail steps it back.
        mPage++;
        mBusinessListByMemberBiz.request(userId,year,mouth,orderList.get(0),orderList.get(1),keyword,type,mPage,mSize);
    }
    BusinessListByMemberBiz.OnListener mBusinessListOnListener = new BusinessListByMemberBiz.OnListener() {
        @Override
        public void onSuccess(List<BusinessListByMemberInfo> list) {
            // Page 0 means this reply answers a refresh, so old rows are dropped and the empty
            // view reflects this reply alone.
            if (mPage == 0){
                mAdapter.clear();
                mSmartRefreshLayout.finishRefresh();
                if(list!=null&&list.size()>0){
                    empty_view.setVisibility(View.GONE);
                }else{
                    empty_view.setVisibility(View.VISIBLE);
                }
            }else{
                mSmartRefreshLayout.finishLoadMore();
            }
            // An empty page stops further load-more until the next refresh; for example, 30 rows
            // on page 2 and then 0 on page 3 ends paging.
            if (list.size()<=0)mSmartRefreshLayout.setNoMoreData(true);
            mAdapter.addAll(list);
        }

        @Override
        public void onFail(String msg, int code) {
            if (mPage == 0){
                mSmartRefreshLayout.finishRefresh();
            }else{
                // Undoes the increment from getMoreData so the next load-more asks for the same
                // page again; for example, a failure while loading page 2 leaves mPage at 1.
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
            ToastUtil.show(OANewCRMPersonBusinessSearchActivity.this, msg);
        }
    };



    private void setViewOnClickListener(View... view) {
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.delTv:
                // Clears the keyword and the field but sends no request; current results stay, and
                // refreshes do nothing until a new search.
                keyword = "";
                searchContentEt.setText(keyword);
                break;
            case R.id.sureTv:
                keyword = searchContentEt.getText().toString();
                // The keyword is already empty at this point, so later refresh and sort clicks
                // also send nothing until a non-empty search.
                if (TextUtils.isEmpty(keyword))return;
                getRefreshData();
                break;
            case R.id.createTimeTv:
                // The clicked view is passed first, with code 1 for create time and 2 for update
                // time; the order list is replaced and page 0 is reloaded for the current keyword.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
        }
    }
}
