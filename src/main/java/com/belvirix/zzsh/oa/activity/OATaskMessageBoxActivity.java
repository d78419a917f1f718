/*
 * Shows the message box as a paged list with pull-to-refresh and load-more. findView wires the
 * refresh layout, the adapter and item clicks, and initialize sets the title and loads page 0.
 * getRefreshData and getMoreData both send their page to one request object. The shared callback
 * uses mPage to decide whether a result replaces the list or is appended. Coming back from a task
 * opened from the list, or receiving an EventBus message of the matching type, reloads from page
 * 0.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OATaskMessageBoxAdapter;
import com.belvirix.zzsh.oa.bean.MessageBoxBean;
import com.belvirix.zzsh.oa.bean.OAMineMessageBoxBean;
import com.belvirix.zzsh.oa.biz.OATaskMessageBoxBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OATaskMessageBoxActivity extends BaseActivity {
    private SmartRefreshLayout mSmartRefreshLayout;
    private OATaskMessageBoxBiz messageBoxBiz;
    private OATaskMessageBoxAdapter mMessageBoxAdapter;
    /**
     * Zero-based page of the latest request; the callback reads it to tell a refresh (0) from a
     * load-more.
     */
    private int mPage = 0;
    private RecyclerView mRecyclerView;
    private View tablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_message_box);
    }

    private boolean isneedTitle;
    private View emptyView;

    @Override
    protected void findView() {

        // The title bar shows only when the intent asks for it; without the extra it stays hidden.
        isneedTitle = getIntent().getBooleanExtra(IntentConfig.IS_NEED_TITLE, false);
        tablayout = findViewById(R.id.tablayout);
        tablayout.setVisibility(isneedTitle ? View.VISIBLE : View.GONE);
        emptyView=findViewById(R.id.emptyView_rl);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMessageBoxAdapter = new OATaskMessageBoxAdapter(this);
        mMessageBoxAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MessageBoxBean>() {
            @Override
            public void onItemClick(View itemView, int position, final MessageBoxBean itemData) {
                Intent intent = new Intent(mContext, OACompanyTaskDetailsActivity.class);
                // The source id is sent as a string; request code 201 is what onActivityResult
                // checks before reloading.
                intent.putExtra("extra:id", itemData.sourceId + "");
                OATaskMessageBoxActivity.this.startActivityForResult(intent, 201);

            }
        });
        mRecyclerView.setAdapter(mMessageBoxAdapter);
    }

    @Override
    protected void initialize() {
        ((TextView) findViewById(R.id.title_tv)).setText("消息");
        getRefreshData();
    }

    /**
     * 获取刷新数据
     */
    private void getRefreshData() {
        // Resets paging and re-enables load-more, which an earlier empty page may have switched
        // off. The request object is created here on first use, so getMoreData relies on a refresh
        // having run before it.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (messageBoxBiz == null) {
            messageBoxBiz = new OATaskMessageBoxBiz(mMessageBoxCallBack);
        }
        messageBoxBiz.request(mPage);
    }

    /**
     * 获取加载更多
     */
    private void getMoreData() {
        // The page advances before it is requested; onFail steps it back if the request fails.
        mPage++;
        messageBoxBiz.request(mPage);
    }


    /**
     * Built when the activity instance is constructed, before findView and initialize, so it
     * already exists when getRefreshData first creates the request object.
     */
    OATaskMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OATaskMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAMineMessageBoxBean oaMineMessageBoxBean) {
            if (mPage == 0) {
                // A page-0 result clears the adapter before the shared addAll below, so a refresh
                // replaces the rows, and only this first page decides the empty view.
                mMessageBoxAdapter.setNewAndHitstory(oaMineMessageBoxBean.newCount);
                mSmartRefreshLayout.finishRefresh();
                mMessageBoxAdapter.clear();
                if (oaMineMessageBoxBean.newMessage.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
                // An empty later page sets no-more-data, which keeps load-more off until the next
                // refresh clears it.
                if (oaMineMessageBoxBean.newMessage.size() <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                emptyView.setVisibility(View.GONE);
            }
            mMessageBoxAdapter.addAll(oaMineMessageBoxBean.newMessage);
        }

        @Override
        public void onFail(String msg, int code) {
            // A failure steps the page back, so the next load-more asks for the failed page again.
            if (mPage > 0) {
                mPage = mPage - 1;
            }
            // Both finish calls are made because the callback does not track whether the failed
            // request was a refresh or a load-more.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(OATaskMessageBoxActivity.this, msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code returned for request 201.
        if (requestCode == 201) {
            getRefreshData();
        }
    }
    /**
     * Runs on the main thread and reloads only for the UP_BOX_UNCHECK_LIB message type; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        if (eventBusMessage.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)) {
            getRefreshData();
        }
    }
}
