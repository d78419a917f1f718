/*
 * Shows a paged, pull-to-refresh list of members. initialize reads an optional
 * EmployeesLocationBean from "extra:info" and requests page 0 through GetInterviewMemberListBiz.
 * Pulling to refresh resets mPage to 0, and reaching the last item asks for mPage again. onSuccess
 * clears the rows on page 0, then either appends a non-empty result and advances mPage, or shows a
 * "no more" toast or the empty view. mPendingRequests counts outstanding requests, so only the
 * reply that brings it to zero updates the list.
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
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.MemberInterviewListAdapter;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员分布列表
 *
 */
public class OAEmpolyeesListActivity extends BaseActivity implements View.OnClickListener, GetInterviewMemberListBiz.OnListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Next page to fetch. It only advances after a non-empty page, so an empty reply leaves it in
     * place and the next scroll asks for the same page again.
     */
    private int mPage = 0;    // 页码
    private PullToRefreshListView mListView;    // 列表
    private MemberInterviewListAdapter mAdapter;    // 适配器
    private ArrayList<IntenviewMemberListBean> mDatas; // 数据
    private GetInterviewMemberListBiz mMemberListBiz;    // 成员列表接口请求
    private OAEmptyView mEmptyView;    // 空布局
    private EmployeesLocationBean mEmployeesLocationBean;    // 父级传过来的值
    /**
     * Raised per request and lowered in onSuccess and onFail. While it is above zero, scroll loads
     * are skipped and replies are dropped. Example: a refresh during a pending load makes it 2;
     * the first reply drops it to 1 and is ignored, and the second reaches 0 and is shown.
     */
    private int mPendingRequests = 0;    // 未返回的请求数

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_home_record_list);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("成员分布")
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
        mEmployeesLocationBean = getIntent().getParcelableExtra("extra:info");

        mDatas = new ArrayList<>();
        mAdapter = new MemberInterviewListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        mMemberListBiz = new GetInterviewMemberListBiz(this);
        setRequest(mPage);
        mEmptyView = new OAEmptyView(this);
    }

    /**
     * 设置请求数据
     *
     * @param page 页码
     */
    private void setRequest(int page) {
        mPendingRequests++;
        if (mEmployeesLocationBean == null) {
            // Without a bean the request uses type "1" and an empty id. Page size is fixed at
            // "20", and the page sent comes from mPage.
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "20", mPage + "");
        } else {
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mEmployeesLocationBean.getType(), mEmployeesLocationBean.getId(), "20", mPage + "");
        }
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
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes onSuccess clear the old rows before adding the fresh first page.
        // Unlike onLastItemVisible, refresh is not held back by pending requests.
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Skips a load while any request is still outstanding, so repeated last-item events do not
        // queue duplicate fetches of the same page.
        if (mPendingRequests > 0) {
            return;
        }
        setRequest(mPage);
    }

    @Override
    public void onSuccess(List<IntenviewMemberListBean> list) {
        mPendingRequests--;
        if (mPendingRequests > 0) {
            return;
        }
        mListView.onRefreshComplete();
        // On the first page the old rows are cleared even if the reply is empty, so a refresh that
        // returns nothing falls through to the empty view.
        if (mPage == 0) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (list != null && list.size() > 0) {
            mPage++;
            mDatas.addAll(list);
            mEmptyView.setVisible(false);
        } else {
            // An empty page with rows already shown means the end was reached. With no rows at
            // all, the empty view is shown instead.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.show(this, "没有更多数据了...");
            } else {
                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("暂无数据哦~");
            }
        }
        // The list is handed to the adapter again after every handled reply, including empty ones.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFail(String msg, int flag) {
        // A failure also counts as a returned request, so a failed load does not block later
        // scroll loads.
        mPendingRequests--;
        if (mPendingRequests > 0) {
            return;
        }
        mListView.onRefreshComplete();
        ToastUtil.show(this, msg);
    }
}
