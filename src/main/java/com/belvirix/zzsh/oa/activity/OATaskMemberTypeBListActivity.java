/*
 * Lists a member's in-progress tasks one page at a time, with pull-to-refresh and loading on
 * scroll. initialize creates the callback-driven request object and asks for page 1. Every later
 * request uses the same requestnew call with the intent's user id, status "1" and a null role. The
 * isrequest flag is set after each request and cleared in both callbacks, so refresh, scroll and
 * retry skip sending while one is pending. Non-empty pages are appended to mList and advance
 * mPage, while a page-1 result replaces the list.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OATaskMemberListAdapter;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;
import com.belvirix.zzsh.oa.biz.OATaskMemberTypeListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;

public class OATaskMemberTypeBListActivity extends BaseActivity implements AdapterView
        .OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private TextView mTipstv;
    private PullToRefreshListView mListView;
    private TextView mEmptyTv, mEmptysecondTv;
    private OATaskMemberListAdapter mAdapter;
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;
    /**
     * Next page to request, 1-based; it is incremented only after a page that returned data, and
     * reset to 1 by each refresh or retry.
     */
    private int mPage = 1;
    /**
     * True while a request is outstanding; each entry point checks it before calling requestnew.
     */
    private boolean isrequest = false;
    private String mRequestRole = null;
    private String mRequestStatus = "1";
    private String mCheckedUserId;

    @Override
    protected void findView() {
        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_member_typeb_activity);

    }

    @Override
    protected void initialize() {
        mCheckedUserId = getIntent().getStringExtra("extra:task_member_user_id");
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn)//左边按钮
                .setLeftOnClickListener(this).build();
        String userName = getIntent().getStringExtra("extra:task_member_user_name");
        titleBuilder.setTitleText(new StringBuilder(userName).append("进行中的任务").toString());
        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(ContextUtil.getContext());
        mListView.setAdapter(mAdapter);
        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz
                .OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean oaTaskMemberTypeBean) {
                isrequest = false;
                mListView.onRefreshComplete();
                // A page-1 result replaces the rows and later pages append; a null bean leaves the
                // current rows in place.
                if (mPage == 1 && oaTaskMemberTypeBean != null) {
                    mList.clear();
                }
                if (null != oaTaskMemberTypeBean) {
                    // The tip text is always filled with the count but is shown only when the
                    // count is above zero.
                    String auditing = String.format(getResources().getString(R.string
                                    .oa_task_member_auditing_tv),
                            "共有", oaTaskMemberTypeBean.getCount());
                    mTipstv.setText(auditing);
                    if (oaTaskMemberTypeBean.getCount() > 0) {
                        mTipstv.setVisibility(View.VISIBLE);
                    } else {
                        mTipstv.setVisibility(View.GONE);
                    }
                    if (null != oaTaskMemberTypeBean.getData() && oaTaskMemberTypeBean.getData()
                            .size() > 0) {
                        mList.addAll(oaTaskMemberTypeBean.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    } else if (mList.isEmpty()) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("暂无进行中的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                    }
                } else {
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无进行中的任务");
                    mEmptysecondTv.setVisibility(View.GONE);
                }
                // The adapter receives the same list instance on every success, even when nothing
                // changed.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");
                // After a failure the empty text becomes a retry button that reloads from page 1,
                // unless a request is already pending.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isrequest) {
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus,
                                    mRequestRole);
                            isrequest = true;
                        }
                    }
                });
                ToastUtil.show(ContextUtil.getContext(), errorMsg);
            }
        });
        // Initial load of page 1; isrequest is still false here on a first run.
        if (!isrequest) {
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }

    }


    /**
     * Public reload from page 1; it does nothing before initialize has created the request object,
     * or while a request is pending.
     */
    public void setRefresh() {
        if (null != mMemberTypeListBiz && !isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OATaskMemberTypeBean.MemberDataBean item = (OATaskMemberTypeBean.MemberDataBean) parent
                .getItemAtPosition(position);
        Bundle bundle = new Bundle();
        // Opens the details screen with the task id, its is_new value and a from_where of 1.
        bundle.putString("extra:id", item.getId());
        bundle.putInt("extra:task_list_newdata_tag", item.getIs_new());
        bundle.putInt("extra:from_where", 1);
        startIntent(OATaskDetailsActivity.class, bundle);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the next page only when the list holds at least (mPage - 1) * 20 rows, meaning
        // every earlier page came back full. Example: after two full pages mPage is 3 and 40 >=
        // 40, so page 3 is requested. If page 2 had held only 15 rows, 35 < 40 and nothing is
        // sent.
        if (mList.size() >= ((mPage - 1) * 20)) {
            if (!isrequest) {
                mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                isrequest = true;
            }
        }
    }
}
