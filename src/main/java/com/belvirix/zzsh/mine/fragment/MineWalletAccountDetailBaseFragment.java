/*
 * Shared paged list of wallet records. Each subclass supplies only the log type, and this class
 * loads 20-record pages through GetWalletAccountDetailBiz into a pull-to-refresh ListView.
 * initialize uses the views found by findView, creates the adapter and biz, and loads page 0. A
 * pull refresh restarts at page 0 and replaces the list when the reply arrives. Reaching the last
 * item appends the next page until an empty one comes back. Each row shows a description, a time
 * and a signed, colored amount.
 */
package com.belvirix.zzsh.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.bean.MineWalletLogBean;
import com.belvirix.zzsh.mine.biz.GetWalletAccountDetailBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户明细列表（全部/收入/支出三页共用）
 */
public abstract class MineWalletAccountDetailBaseFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private View mEmptyLl;
    private LogAdapter mAdapter;
    private GetWalletAccountDetailBiz mBiz;
    /**
     * Records accumulated across pages. They are cleared only when a refresh reply arrives.
     */
    private final List<MineWalletLogBean> mLogs = new ArrayList<>();
    /**
     * Next page to request. It is 0 after a refresh and goes up by one per non-empty page.
     */
    private int mPageNum;
    private boolean mRefresh;
    /**
     * Set by an empty page. It blocks further last-item loads until a non-empty page arrives.
     */
    private boolean mNoMoreData;
    /**
     * True while a request is pending, which stops onLastItemVisible from sending a duplicate.
     */
    private boolean mLoading;

    /**
     * 0 全部 1 收入 2 支出
     */
    protected abstract int getLogType();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.mine_wallet_account_detail_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.account_detail_listview);
        mEmptyLl = findViewById(R.id.empty_ll);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new LogAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new GetWalletAccountDetailBiz(new GetWalletAccountDetailBiz.OnListener() {
            @Override
            public void onSuccess(List<MineWalletLogBean> list) {
                mLoading = false;
                mListView.onRefreshComplete();
                // Clearing on reply keeps the old records visible during a refresh, and keeps them
                // if the refresh fails.
                if (mRefresh) {
                    mLogs.clear();
                }
                // A refresh returning 20 records sets mPageNum to 1. An empty page sets
                // mNoMoreData and leaves mPageNum unchanged.
                if (!CollectionUtil.isEmpty(list)) {
                    mLogs.addAll(list);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mEmptyLl.setVisibility(mLogs.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mLogs);
            }

            @Override
            public void onFail(String msg, int code) {
                // Failure leaves the page number and the records untouched, so the next scroll
                // asks for the same page again.
                mLoading = false;
                mListView.onRefreshComplete();
                mEmptyLl.setVisibility(mLogs.isEmpty() ? View.VISIBLE : View.GONE);
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), msg);
                }
            }
        });
        // The refreshView argument is never read, so passing null is enough to start the first
        // load.
        onRefresh(null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no null check on mBiz here, so this must not be called before initialize has
        // created it.
        mRefresh = true;
        mLoading = true;
        mPageNum = 0;
        mBiz.request(mPageNum, getLogType());
    }

    @Override
    public void onLastItemVisible() {
        // Both flags must be clear, so an empty last page or a pending request suppresses the next
        // load.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mRefresh = false;
            mBiz.request(mPageNum, getLogType());
        }
    }

    /**
     * Left empty, because the list uses only its refresh and last-item listeners.
     */
    @Override
    public void onClick(View v) {
    }

    private class LogAdapter extends BaseAbsAdapter<MineWalletLogBean> {

        LogAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mine_wallet_account_detail_item, parent, false);
            }
            MineWalletLogBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.log_desc_tv)).setText(bean.lg_desc);
            ((TextView) convertView.findViewById(R.id.log_time_tv)).setText(bean.lg_add_time);
            TextView amountTv = (TextView) convertView.findViewById(R.id.log_amount_tv);
            // An empty or null amount shows as "+0.00". A leading "-" marks spending: "-15.00" is
            // shown as it is in 0xFF333333, while "20.00" becomes "+20.00" in 0xFFFF6600.
            String amount = TextUtils.isEmpty(bean.lg_av_amount) ? "0.00" : bean.lg_av_amount;
            boolean spend = amount.startsWith("-");
            amountTv.setText(spend ? amount : "+" + amount);
            amountTv.setTextColor(spend ? 0xFF333333 : 0xFFFF6600);
            return convertView;
        }
    }
}
