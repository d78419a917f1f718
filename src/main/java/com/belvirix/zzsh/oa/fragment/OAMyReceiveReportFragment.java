/*
 * Lists work reports in a RecyclerView inside a SmartRefreshLayout with pull-to-refresh and
 * load-more, fetching pages through OAReportListBiz into the callback object
 * mOAReportListCallback. isGetAll chooses the request: when true a search bar is shown and the
 * typed keyword is sent, otherwise a fixed "2" filter with no keyword is used. refreshData resets
 * to page 1 and loadMoreData moves to the next page, and the callback clears the adapter only for
 * page 1, so later pages append. The fragment listens on EventBus from onCreate to onDestroy and
 * reloads when contact-related events arrive, and tapping a report opens its details for a result.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.kotlin.OAReciveReportKtAdapter;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAReportDetailsActivity;
import com.belvirix.zzsh.oa.activity.ReportActivity;
import com.belvirix.zzsh.oa.activity.ReportReleaseActivity;
import com.belvirix.zzsh.oa.bean.OAReportListBean;
import com.belvirix.zzsh.oa.biz.OAReportListBiz;
import com.belvirix.zzsh.oa.contact.ui.ContactMainActivity;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内容提要：OA--工作汇报--接收的汇报
 *
 */
public class OAMyReceiveReportFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    private OAReciveReportKtAdapter mAdapter;


    private OAReportListBiz mReportListBiz;
    /**
     * Keyword sent only in isGetAll mode; it is set when the search action fires and kept for
     * later refreshes and page loads.
     */
    private String keyWord = "";
    /**
     * Page most recently requested; the callback reads it when the reply arrives to tell a refresh
     * from a load-more.
     */
    private int mPage = 1;
    /**
     * Read from the arguments; if that leaves it null or empty, initialize replaces it with the
     * stored user's member_id.
     */
    private String member_id="";

    //是否是获取全部数据的fragment 如底部联系页面的我的汇报
    private boolean isGetAll = false;
    private EditText searchContentEdit;
    private LinearLayout empty_view;
    private LinearLayout searchParentLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * A recreated fragment is built with this constructor. isGetAll is then restored from the saved
     * state in onCreate.
     */
    public OAMyReceiveReportFragment() {

    }

    public OAMyReceiveReportFragment(boolean isGetAll) {
        this.isGetAll = isGetAll;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved flag wins over the constructor value; with no saved entry the
        // current value is kept.
        if (savedInstanceState != null) {
            isGetAll = savedInstanceState.getBoolean("extra:isGetAll", isGetAll);
        }
        // Paired with unRegister in onDestroy, so upDate receives events for the whole life of the
        // fragment, not only while its view exists.
        EventBusUtils.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("extra:isGetAll", isGetAll);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String savedState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            member_id = bundle.getString("extra:member_id");
        }
        return inflater.inflate(R.layout.oa_my_receive_report_fragment, container, false);
    }

    @Override
    protected void findView() {
        searchParentLayout = (LinearLayout) findViewById(R.id.searchParentLayout);
        // The search bar appears only in isGetAll mode, the only mode that sends keyWord.
        searchParentLayout.setVisibility(isGetAll ? View.VISIBLE : View.GONE);
        searchContentEdit = (EditText) findViewById(R.id.searchContentEdit);
        searchContentEdit.setHint("请输入您要搜索的标题...");
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = v.getText().toString().trim();
                    // A search always restarts from page 1 with the new keyword, which may be
                    // empty after trimming.
                    refreshData();
                    //点击后  收起软键盘
                    AppUtil.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });

        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new OAReciveReportKtAdapter(getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAReportListBean.Data>() {
            @Override
            public void onItemClick(View arg1, int position, OAReportListBean.Data results) {

                Bundle bundle = new Bundle();
                //详情id
                bundle.putString("extra:id", results.id);
                // Opened with request code 256, the same code onClick uses for the release screen.
                startActivityForResult(OAReportDetailsActivity.class, bundle,256);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // A tap on the empty view reloads page 1 through onClick.
        setViewOnClickListener(this, empty_view);
    }

    @Override
    protected void initialize() {
        // TextUtils.isEmpty also covers the null that getString returns when the arguments lack
        // the key.
        if (TextUtils.isEmpty(member_id)) {
            member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        }
        refreshData();
    }

    /**
     * Handles replies to every request; mPage is read when the reply arrives, so it must still
     * match the request in flight for the right indicator to be finished.
     */
    OAReportListBiz.OnCallbackListener mOAReportListCallback = new OAReportListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAReportListBean reportListBean) {
            if (mPage == 1) {
                mSmartRefreshLayout.finishRefresh();
                mAdapter.clear();
                // Only the first page decides the empty view: zero reports shows it, and empty
                // later pages leave it as it is.
                empty_view.setVisibility(reportListBean.data.size() > 0 ? View.GONE : View.VISIBLE);
                // In isGetAll mode inside ContactMainActivity, tab 0's title gets the unread count
                // on a second line, so 3 unread gives "联络\n3".
                if(isGetAll&&getActivity() instanceof ContactMainActivity){
                    ((ContactMainActivity)getActivity()).upTabTitle(0,"联络\n"+reportListBean.report_unread_count);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
            // A hosting ReportActivity has its receive tag set when red_label is "1" and cleared
            // otherwise, and gets the unread count for its tips.
            if(isAdded()&&getActivity() instanceof ReportActivity){
                if(reportListBean.red_label.equals("1")){
                    ((ReportActivity)getContext()).setReceiveTag(true);
                }else{
                    ((ReportActivity)getContext()).setReceiveTag(false);
                }
                ((ReportActivity)getContext()).setMsgTips(reportListBean.report_unread_count);
            }
            // Rows are appended after the page-1 clear above, so a refresh replaces the list and
            // later pages extend it.
            mAdapter.addAll(reportListBean.data);
        }

        @Override
        public void onFailure(String errMsg, int errCode) {
            // A toast is shown and the refresh or load-more indicator is finished. A failed
            // load-more steps the page back so it is requested again.
            if (mPage == 1) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadMore();
                mPage--;
            }
            ToastUtil.show(getActivity(), errMsg);
        }
    };

    /**
     * Creates the biz on first use, so any entry point can send the first request. Both modes pass
     * "20", the page as a string and member_id; only the first two arguments differ.
     */
    public void setRequest(int page) {
        if (mReportListBiz == null)
            mReportListBiz = new OAReportListBiz(mOAReportListCallback);
        if (isGetAll) {
            mReportListBiz.requestSearch("", keyWord, "20", String.valueOf(page), member_id);
        } else {
            mReportListBiz.requestSearch("2", null, "20", String.valueOf(page), member_id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                refreshData();
                break;
            case R.id.text:
                startActivityForResult(ReportReleaseActivity.class,256);
                break;
        }
    }

    /**
     * Public so a host can force a reload; resetting the page first makes the callback take its
     * refresh branch.
     */
    public void refreshData() {
        mPage = 1;
        setRequest(mPage);
    }

    private void loadMoreData() {
        // The page number goes up before the request and is stepped back if the request fails.
        mPage++;
        setRequest(mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        // Either UP_CONTACT or UPDATE_CONNECTION triggers a reload from page 1 on the main thread;
        // any other type is ignored.
        if (eventBusMessage.type.equals(EventBusConfig.UP_CONTACT) || eventBusMessage.type.equals(EventBusConfig.UPDATE_CONNECTION))
            refreshData();
    }
}
