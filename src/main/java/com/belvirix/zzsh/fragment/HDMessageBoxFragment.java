/*
 * Shows interaction messages in a RecyclerView with pull-to-refresh and load-more. mPage is the
 * shared page cursor: the initial load and refresh reset it to 0, load-more increments it before
 * requesting, and a failure rolls a load-more step back. Each response is split into a new-message
 * count and a list. showPage then either replaces the adapter contents on page 0 or appends to
 * them, toggling the empty view and the no-more-data flag. An EventBus subscriber can also trigger
 * a full reload.
 */
package com.belvirix.zzsh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.HDMessageBoxBean;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
import com.belvirix.zzsh.oa.adapter.OAHDMessageBoxAdapter;
import com.belvirix.zzsh.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息: likes, comments and new posts around the user's moments
 * (Communication/Message/get_rcmomentmessage), newest first, pulled page by page.
 */
public class HDMessageBoxFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View emptyView;
    private OAHDMessageBoxAdapter mMessageBoxAdapter;
    private HDMessageBoxBiz messageBoxBiz;
    private int mPage = 0;
    private OnTabLayoutSelectClick onTabLayoutSelectClick;

    public HDMessageBoxFragment() {
    }

    /**
     * The listener is only stored here; the no-argument constructor leaves it null.
     */
    public HDMessageBoxFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        this.onTabLayoutSelectClick = onTabLayoutSelectClick;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.activity_oa_task_message_box, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        mSmartRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.rv_quote_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageBoxAdapter = new OAHDMessageBoxAdapter(getContext());
        mRecyclerView.setAdapter(mMessageBoxAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request so the response sees the new value.
                // onFailure undoes this; for example, a failed request for page 3 moves the cursor
                // back to 2.
                mPage = mPage + 1;
                messageBoxBiz.request(mPage);
            }
        });
    }

    @Override
    protected void initialize() {
        getRefreshData();
    }

    private void getRefreshData() {
        mPage = 0;
        // Clearing the no-more-data flag re-enables load-more after an earlier empty page ended
        // it.
        mSmartRefreshLayout.setNoMoreData(false);
        // initialize calls this method first, which creates the request object that the load-more
        // listener relies on.
        if (messageBoxBiz == null) {
            messageBoxBiz = new HDMessageBoxBiz();
        }
        messageBoxBiz.request(mPage);
    }

    /**
     * Reloads the list when the host marks the interactive messages read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        // The null check on the refresh layout skips events that arrive before findView has run.
        if (EventBusConfig.UP_HD_MESSAGE.equals(eventBusMessage.type) && mSmartRefreshLayout != null) {
            getRefreshData();
        }
    }

    private void showPage(int newCount, List<HDMessageBoxBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh();
            // Only a first-page response updates the new count passed to the adapter; appended
            // pages keep the earlier value.
            mMessageBoxAdapter.setNewAndHitstory(newCount);
            mMessageBoxAdapter.clear();
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mSmartRefreshLayout.finishLoadMore();
            // An empty later page ends load-more until the next refresh. For example, full pages 0
            // and 1 followed by an empty page 2 leave rows from two pages and stop further loads.
            if (list.isEmpty()) {
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
        mMessageBoxAdapter.addAll(list);
        mMessageBoxAdapter.notifyDataSetChanged();
    }

    /** 互动消息列表 */
    private class HDMessageBoxBiz extends HttpBiz {

        void request(int page) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenInfo());
                params.put("page", page);
                doOInPost(HttpConstants.HD_MESSAGE_BOX, params);
            } catch (JSONException e) {
                LogUtil.error(HDMessageBoxFragment.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            int newCount = 0;
            String listJson = result;
            // The body may be an object with new_count and message_list, or a bare list. A bare
            // list fails the object parse, which leaves the count at 0 and parses the whole body
            // as the list.
            try {
                JSONObject object = new JSONObject(result);
                newCount = object.optInt("new_count");
                listJson = object.optString("message_list", "[]");
            } catch (JSONException e) {
                // the body is the list itself
            }
            List<HDMessageBoxBean> list = parseList(listJson, new TypeToken<List<HDMessageBoxBean>>() {
            }.getType());
            showPage(newCount, list);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // A failed page-0 request leaves the cursor at 0. Both spinners are stopped because
            // either a refresh or a load-more could be in progress.
            if (mPage > 0) {
                mPage = mPage - 1;
            }
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(getContext(), error);
        }
    }
}
