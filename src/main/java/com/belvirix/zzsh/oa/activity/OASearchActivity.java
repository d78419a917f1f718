/*
 * Drives one keyword search screen for several OA lists, choosing the mode from the title extra.
 * initialize binds the adapter and result list for that mode, and initBiz builds a biz each for
 * members, tasks, reports and votes. The search button, a pull-down and reaching the last row all
 * send the stored keyword with "20" and mPageNum. Each success callback then replaces or appends
 * rows according to mIsPullUpRefresh, and advances mPageNum on a non-empty page. Row taps and the
 * member edit callback open detail screens with that row's data.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAMemberAdapter;
import com.belvirix.zzsh.oa.adapter.OAReciveReportAdapter;
import com.belvirix.zzsh.oa.adapter.OATaskListAdapter;
import com.belvirix.zzsh.oa.adapter.OAVoteAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OAReportListBean;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.biz.OAReportListBiz;
import com.belvirix.zzsh.oa.biz.OATaskListBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class OASearchActivity extends BaseActivity implements View.OnClickListener, OAMemberAdapter.OnEditListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView mListView;
    // 是否是下拉刷新
    private boolean mIsPullDownRefresh;
    // 是否是上滑刷新
    private boolean mIsPullUpRefresh;
    /**
     * Chooses the mode, and every branch compares it with a fixed title. A title that matches none
     * leaves the list without an adapter and every result list null.
     */
    private String mTitle;
    /**
     * Shown instead of the list when the first page of a search comes back empty.
     */
    private RelativeLayout mNoSearchResultRl;
    // 搜索框
    private ClearEditText mSearchbarEt;
    // 搜索按钮
    private TextView mSearchTv;
    // 搜索的关键词
    private String mKeyword;
    // 分页信息
    private int mPageNum = 1;

    // 管理部门和成员
    // 搜索结果
    private List<OAMemberListBean> mMemberDatas;
    // 管理部门和成员adapter
    private OAMemberAdapter mMemberListAdapter;
    // 管理部门和成员Biz
    private OAMemberListBiz mMemberListBiz;

    // 任务交办
    // 搜索结果
    private List<OATaskListBean> mTaskListDatas;
    // 任务交办Biz
    private OATaskListBiz mTaskListBiz;
    // 任务交办adapter
    private OATaskListAdapter mTaskListAdapter;

    // 工作联络
    // 搜索结果
    private ArrayList<OAReportListBean.Data> mReportListDatas;
    // 工作联络Biz
    private OAReportListBiz mReportListBiz;
    // 工作联络adapter
    private OAReciveReportAdapter mReportListAdapter;

    // 投票
    // 搜索结果
    private ArrayList<OAVoteListBean> mVoteListDatas;
    // 投票biz
    private OAVoteListBiz mVoteListBiz;
    // 投票adapter
    private OAVoteAdapter mVoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_search_activity);
    }

    @Override
    protected void findView() {
        mNoSearchResultRl = (RelativeLayout) findViewById(R.id.no_search_result_rl);
        findViewById(R.id.include_searchbar_back_ib).setOnClickListener(this);
        mSearchTv = (TextView) findViewById(R.id.include_searchbar_search_tv);
        mSearchTv.setOnClickListener(this);
        mSearchbarEt = (ClearEditText) findViewById(R.id.include_searchbar_search_et);
        mSearchbarEt.setHint(R.string.search);
        mSearchbarEt.setOnEditorActionListener(mEditorActionListener);
        mListView = (PullToRefreshListView) findViewById(R.id.search_key_listview);
        mNoSearchResultRl.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void initialize() {
        // Needs mListView from findView, since listeners are set on it right away.
        mTitle = getIntent().getExtras().getString("extra:title");
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

        // The two member titles share OAMemberAdapter and mMemberDatas and differ only in setEdit:
        // true for 管理部门和成员, false for 公司花名册.
        if (mTitle.equals("管理部门和成员")) {
            mMemberListAdapter = new OAMemberAdapter(OASearchActivity.this);
            mMemberListAdapter.setEdit(true);
            mMemberListAdapter.setOnEditListener(this);
            mListView.setAdapter(mMemberListAdapter);
            mMemberDatas = new ArrayList<OAMemberListBean>();
        } else if (mTitle.equals("公司花名册")) {
            mMemberListAdapter = new OAMemberAdapter(OASearchActivity.this);
            mMemberListAdapter.setEdit(false);
            mMemberListAdapter.setOnEditListener(this);
            mListView.setAdapter(mMemberListAdapter);
            mMemberDatas = new ArrayList<OAMemberListBean>();
        } else if (mTitle.equals("任务交办")) {
            mTaskListAdapter = new OATaskListAdapter(OASearchActivity.this);
            mTaskListDatas = new ArrayList<>();
            mListView.setAdapter(mTaskListAdapter);
        } else if (mTitle.equals("工作联络")) {
            mReportListAdapter = new OAReciveReportAdapter(OASearchActivity.this);
            mReportListDatas = new ArrayList<>();
            mListView.setAdapter(mReportListAdapter);
        } else if (mTitle.equals("投票")) {
            mVoteAdapter = new OAVoteAdapter(OASearchActivity.this);
            mListView.setAdapter(mVoteAdapter);
            mVoteListDatas = new ArrayList<>();
        }

        // All four bizs are built whatever the mode; the request paths only ever call the one
        // matching mTitle.
        initBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_searchbar_back_ib:
                finish();
                break;
            case R.id.include_searchbar_search_tv:
                // A new search starts at page 1 with mIsPullUpRefresh false, so the callback
                // replaces earlier rows. The keyword is stored here for later pull-down and
                // load-more requests.
                mPageNum = 1;
                mIsPullUpRefresh = false;
                mKeyword = mSearchbarEt.getText().toString();
                // Only the empty string is rejected; the text is not trimmed, so a lone space is
                // sent as the keyword.
                if (mKeyword.equals("")) {
                    ToastUtil.show(this, "关键词不能为空");
                    return;
                }

                // Every mode sends "20" together with the page number as a string, the same pair
                // that onRefresh and onLastItemVisible send.
                if (mTitle.equals("管理部门和成员") || mTitle.equals("公司花名册"))
                    mMemberListBiz.requestSearchDepartmentMember(mKeyword, "", "20", String.valueOf(mPageNum));
                else if (mTitle.equals("任务交办"))
                    mTaskListBiz.requestSearch("", "", mKeyword, "", "20", String.valueOf(mPageNum));
                else if (mTitle.equals("工作联络"))
                    mReportListBiz.requestSearch("", mKeyword, "20", String.valueOf(mPageNum));
                else if (mTitle.equals("投票"))
                    mVoteListBiz.requestSearch(mKeyword, "20", String.valueOf(mPageNum));
                // The keyboard is hidden only after a request is sent, not when the keyword is
                // empty.
                AppUtil.hideSoftInput(this, mSearchbarEt);
                break;
        }
    }

    private void initBiz() {

        // mOAMemberListCallback is a field initializer, so it already exists when this runs even
        // though it is declared further down.
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);

        mTaskListBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {

            @Override
            public void onFailure(String message, int code, String extra) {
                mListView.onRefreshComplete();
                ToastUtil.show(OASearchActivity.this, message);
            }

            @Override
            public void onSuccess(List<OATaskListBean> list, String status, String type, int total) {
                // onRefreshComplete comes first so the pull indicator stops whichever way the
                // request started, pull-down or load-more.
                mListView.onRefreshComplete();
                // Clears before adding unless loading more, so a new search replaces the rows and
                // a load-more appends its page.
                if (!mIsPullUpRefresh && mTaskListDatas != null && mTaskListDatas.size() > 0) {
                    mTaskListDatas.clear();
                }
                // An empty first page hides the list entirely and shows the no-result panel instead.
                if (CollectionUtil.isEmpty(list)) {
                    // On a load-more, an empty page leaves the shown rows and mPageNum as they
                    // are, so the next scroll to the end asks for the same page again.
                    if (!mIsPullUpRefresh) {
                        mListView.setVisibility(View.GONE);
                        mNoSearchResultRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchResultRl.setVisibility(View.GONE);
                    mTaskListDatas.addAll(list);
                    // After page 1 returns rows mPageNum becomes 2, which is the page
                    // onLastItemVisible requests next.
                    mPageNum++;
                    // setDataSource gets the whole accumulated list, not just the page that
                    // arrived.
                    mTaskListAdapter.setDataSource(mTaskListDatas);
                }
            }
        });

        mReportListBiz = new OAReportListBiz(new OAReportListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(OAReportListBean data) {
                mListView.onRefreshComplete();
                // Same replace-or-append rule as the task callback; the rows come from the data
                // field of the response bean.
                if (!mIsPullUpRefresh && mReportListDatas != null && mReportListDatas.size() > 0) {
                    mReportListDatas.clear();
                }
                // An empty data.data on a first page shows the no-result panel; on a load-more it
                // changes nothing.
                if (CollectionUtil.isEmpty(data.data)) {
                    if (!mIsPullUpRefresh) {
                        mListView.setVisibility(View.GONE);
                        mNoSearchResultRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchResultRl.setVisibility(View.GONE);
                    mReportListDatas.addAll(data.data);
                    mPageNum++;
                    mReportListAdapter.setDataSource(mReportListDatas);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // A failed request only stops the indicator and shows the message. Rows and
                // mPageNum stay as they were, so a retry asks for the same page.
                mListView.onRefreshComplete();
                ToastUtil.show(OASearchActivity.this, message);
            }
        });

        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String title, List<OAVoteListBean> data) {
                mListView.onRefreshComplete();
                // Same rule as the other callbacks: clear unless appending, then add the rows and
                // advance the page on a non-empty result.
                if (!mIsPullUpRefresh && mVoteListDatas != null && mVoteListDatas.size() > 0) {
                    mVoteListDatas.clear();
                }
                if (CollectionUtil.isEmpty(data)) {
                    if (!mIsPullUpRefresh) {
                        mListView.setVisibility(View.GONE);
                        mNoSearchResultRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoSearchResultRl.setVisibility(View.GONE);
                    mVoteListDatas.addAll(data);
                    mPageNum++;
                    mVoteAdapter.setDataSource(mVoteListDatas);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(OASearchActivity.this, message);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1 with mIsPullUpRefresh false, so the callback replaces the
        // rows. It reuses mKeyword, which is whatever the last search-button press stored.
        mIsPullDownRefresh = true;
        mIsPullUpRefresh = false;
        mPageNum = 1;
        if (mTitle.equals("管理部门和成员") || mTitle.equals("公司花名册"))
            mMemberListBiz.requestSearchDepartmentMember(mKeyword, "", "20", String.valueOf(mPageNum));
        else if (mTitle.equals("任务交办"))
            mTaskListBiz.requestSearch("", "", mKeyword, "", "20", String.valueOf(mPageNum));
        else if (mTitle.equals("工作联络"))
            mReportListBiz.requestSearch("", mKeyword, "20", String.valueOf(mPageNum));
        else if (mTitle.equals("投票"))
            mVoteListBiz.requestSearch(mKeyword, "20", String.valueOf(mPageNum));
    }

    @Override
    public void onLastItemVisible() {
        // The counter was already advanced by the last non-empty page, so the request carries the next page.
        mIsPullUpRefresh = true;
        // The true flag makes the callback append, and keeps the list on screen if this page is
        // empty; mPageNum is not reset here.
        if (mTitle.equals("管理部门和成员") || mTitle.equals("公司花名册"))
            mMemberListBiz.requestSearchDepartmentMember(mKeyword, "", "20", String.valueOf(mPageNum));
        else if (mTitle.equals("任务交办"))
            mTaskListBiz.requestSearch("", "", mKeyword, "", "20", String.valueOf(mPageNum));
        else if (mTitle.equals("工作联络"))
            mReportListBiz.requestSearch("", mKeyword, "20", String.valueOf(mPageNum));
        else if (mTitle.equals("投票"))
            mVoteListBiz.requestSearch(mKeyword, "20", String.valueOf(mPageNum));
    }

    /**
     * Serves both member modes and follows the same replace-or-append and page-advance rules as
     * the other callbacks.
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            mListView.onRefreshComplete();
            if (!mIsPullUpRefresh && mMemberDatas != null && mMemberDatas.size() > 0) {
                mMemberDatas.clear();
            }
            if (CollectionUtil.isEmpty(data)) {
                if (!mIsPullUpRefresh) {
                    mListView.setVisibility(View.GONE);
                    mNoSearchResultRl.setVisibility(View.VISIBLE);
                }
            } else {
                mListView.setVisibility(View.VISIBLE);
                mNoSearchResultRl.setVisibility(View.GONE);
                mMemberDatas.addAll(data);
                mPageNum++;
                mMemberListAdapter.setDataSource(mMemberDatas);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            mListView.onRefreshComplete();
            ToastUtil.show(OASearchActivity.this, message);
        }
    };

    @Override
    public void onEdit(int position) {
        // Uses the position exactly as the adapter reports it, unlike onItemClick. It opens
        // EditMemberActivity for result with request code 263 and status 0.
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:bean", mMemberDatas.get(position));
        bundle.putInt("extra:status", 0);
        startActivityForResult(EditMemberActivity.class, bundle, 263);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each lookup subtracts 1 from the list view's position, so a tap reported at position 3
        // reads index 2. 管理部门和成员 has no branch, so a row tap in that mode opens nothing.
        Bundle bundle = new Bundle();
        if (mTitle.equals("公司花名册")) {
            bundle.putString("extra:id", mMemberDatas.get(position - 1).id);
            bundle.putString("extra:department", mMemberDatas.get(position - 1).department_title);
            startIntent(OARosterDetailsActivity.class, bundle);
        } else if (mTitle.equals("任务交办")) {
            bundle.putString("extra:id", mTaskListDatas.get(position - 1).id);
            // Task and vote details are opened for result with code 256; roster and report details
            // are opened without a result.
            startActivityForResult(OATaskDetailsActivity.class, bundle, 256);
        } else if (mTitle.equals("工作联络")) {
            bundle.putString("extra:id", mReportListDatas.get(position - 1).id);
            startIntent(OAReportDetailsActivity.class, bundle);
        } else if (mTitle.equals("投票")) {
            bundle.putParcelable("extra:bean", mVoteListDatas.get(position - 1));
            startActivityForResult(OAVoteDetailsActivity.class, bundle, 256);
        }
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's done action reuses the search button's path, including the
            // empty-keyword check and the page reset.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mSearchTv.performClick();
                return true;
            }
            return false;
        }
    };

}
