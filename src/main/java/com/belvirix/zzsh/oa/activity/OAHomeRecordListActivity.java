/*
 * Shows a paged, pull-to-refresh list of record entries fetched through GetRecordListBiz for an ID
 * passed in the launching intent. initialize reads the extras, binds one shared list to the
 * adapter and asks for page 0. Pulling down resets the page to 0, and reaching the last row asks
 * for the current page. The onSuccess and onFail callbacks end the refresh spinner, replace or
 * extend the rows, advance the page counter, and show an empty cover or a toast when nothing comes
 * back.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.PeopleRecordListAdapter;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 访问记录
 */

public class OAHomeRecordListActivity extends BaseActivity implements View.OnClickListener,
        GetRecordListBiz.OnListener ,PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener{

    private PullToRefreshListView mListView;

    private PeopleRecordListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter; results are cleared and appended into it
     * rather than replacing it.
     */
    private ArrayList<PeopleRecordListBean> mDatas;
    private GetRecordListBiz mGetRecordListBiz;
    /**
     *暂无记录时的封面
     */
    private OAEmptyView mEmptyView;
    /**
     *请求页数
     */
    private int mPage = 0;
    /**
     * 请求所需的ID
     */
    private String mID;
    /**
     *0 时ID作为第一个参数请求，否则作为第二个参数请求
     */
    private int fromtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_home_record_list);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("访问记录")
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.record_list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mID = getIntent().getStringExtra("extra:id");
        // Defaults to 0 when the extra is absent, which sends the ID as the first request
        // argument.
        fromtype = getIntent().getIntExtra("extra:from_where",0);
        mDatas = new ArrayList<PeopleRecordListBean>();
        mAdapter = new PeopleRecordListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mGetRecordListBiz = new GetRecordListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);
    }

    /**
     * Reads mPage for the page number and asks for 20 rows per request; fromtype 0 puts mID in the
     * first slot and an empty string in the second, and any other value swaps them.
     */
    private void setRequest(int page) {
        if(fromtype == 0){
            mGetRecordListBiz.request(mID,"",0,mPage,20);
        }else{
            mGetRecordListBiz.request("",mID,0,mPage,20);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.left_tv:
                finish();
                break;


        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh starts again from page 0, so onSuccess will drop the rows already shown before
        // adding the new ones.
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // mPage already points to the page after the last non-empty result, so this fetches the
        // next page; after an empty result it asks for that same page again.
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<PeopleRecordListBean> list) {
        mListView.onRefreshComplete();
        // A page-0 result means a first load or a refresh, so old rows are dropped before the new
        // ones are added.
        if(mPage == 0 && mDatas != null && mDatas.size()>0){
            mDatas.clear();
        }
        if(list!= null && list.size() > 0){
            // Example: a refresh returns 20 rows, so mPage goes from 0 to 1 and the next
            // end-of-list request asks for page 1.
            mPage ++ ;
            mDatas.addAll(list);
            mEmptyView.setVisible(false);
        } else {
            // An empty page with rows already shown means the end was reached; with no rows at
            // all, the empty cover is shown instead.
            if(mDatas != null && mDatas.size()>0){
                ToastUtil.show(OAHomeRecordListActivity.this, "没有更多数据了...");
            } else {
                // 暂无记录封面
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("暂无访问记录");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFail(String message, int errorCode) {
        mListView.onRefreshComplete();
        // A failed request keeps any rows already loaded and shows the empty cover only when there
        // are none.
        if(mDatas == null || mDatas.size() == 0){
            // 暂无记录封面
            mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
            mEmptyView.setVisible(true).setFirstText("暂无访问记录");
        }
    }
}
