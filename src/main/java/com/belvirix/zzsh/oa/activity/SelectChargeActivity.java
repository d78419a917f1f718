/*
 * Shows company members in pages of 20 with pull-to-refresh and load-more on scroll, and returns
 * the tapped member to the caller. request marks a load as running. The callback clears the rows
 * when page 1 arrives and appends each non-empty page. It moves mPage forward only when a page had
 * rows. Tapping a row puts the bean as "extra:bean" into the launching intent, sets RESULT_OK and
 * finishes.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.MemberListAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectChargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView; // ListView
    private MemberListAdapter mAdapter; // Adapter
    private OAMemberListBiz mMemberListBiz; // Biz
    /**
     * Param
     */
    private ArrayList<OAMemberListBean> mList; // 列表数据
    /**
     * Next page to request. It starts at 1 and increases only after a non-empty page arrives.
     */
    private int mPage = 1; // 页码
    /**
     * True from request until either callback runs; onLastItemVisible checks it so scrolling does
     * not start a second load.
     */
    private boolean mLoading; // 请求中

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_member_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(R.string.member_list).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<OAMemberListBean>();
        mMemberListBiz = new OAMemberListBiz(mOAMemberListOnCallback);
        // The first page is requested at once; the adapter below is given the same mList that the
        // callback fills.
        request(mPage);
        mAdapter = new MemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mList);
    }

    /**
     * 请求列表
     */
    private void request(int page) {
        mLoading = true;
        // "20" matches the page size that onLastItemVisible assumes in its full-page check.
        mMemberListBiz.requestCompanyMember("20", page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean bean = (OAMemberListBean) parent.getItemAtPosition(position);
        Intent intent = getIntent();
        // Reuses the launching intent, so any extras it arrived with go back along with
        // "extra:bean".
        intent.putExtra("extra:bean", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Call Back
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListOnCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            // 刷新
            mLoading = false;
            mListView.onRefreshComplete();
            // 清空数据
            if (mPage == 1 && mList.size() > 0) {
                mList.clear();
            }
            // 添加数据
            if (list != null && list.size() > 0) {
                mList.addAll(list);
                // An empty page does not advance mPage, so the next scroll asks for the same page
                // again.
                mPage++;
            }
            mAdapter.setDataSource(mList);
        }

        @Override
        public void onFailure(String message, int flag) {
            mLoading = false;
            mListView.onRefreshComplete();
            ToastUtil.show(SelectChargeActivity.this, message);
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The old rows stay on screen until the page-1 response clears them.
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        //滑到底部加载下一页
        if (mLoading)
            return;
        // Loads more only if every page so far was full. For example, after two pages mPage is 3
        // and 40 rows are needed; 35 rows means the last page was short, so loading stops.
        if (mList.size() < (mPage - 1) * 20)
            return;
        request(mPage);
    }
}
