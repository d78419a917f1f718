/*
 * Shows a paged two-column grid of moments with pull-to-refresh and load-more, all fetched through
 * one GetMomentsListBiz. Its callback uses mPage to decide whether a response replaces the list
 * (page 0) or appends to it. A page-0 response is also stored in the local database under the user
 * id, and each response's RemindMsg drives a new-reply banner. Refreshes come from the pull
 * gesture, a tap on the empty view, a non-empty DELETE_SINGLE event and an UP_MESSAGE EventBus
 * message. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.KnowDetailActivity;
import com.belvirix.zzsh.adapter.CircleAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Member;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.bean.RemindMsg;
import com.belvirix.zzsh.biz.GetMomentsListBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 圈子
 */

public class CircleFragment extends BaseFragment {

    private RecyclerView mHotBowenRecyclerView;
    private int mPage = 0;//控制加载更多的页数为第一页
    private CircleAdapter mainAdapter;
    private GetMomentsListBiz mGetMomentsListBiz;
    private SmartRefreshLayout mSmartRefreshLayout;
    private boolean mIsFriend;
    private TextView mRemindTv;
    private View emptyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyView);
        mRemindTv = (TextView) findViewById(R.id.remindNumTv);
        mHotBowenRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mHotBowenRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5), 2);//间隔
        mHotBowenRecyclerView.addItemDecoration(itemDecoration);

        mainAdapter = new CircleAdapter(getActivity());
        mHotBowenRecyclerView.setAdapter(mainAdapter);

        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<Moments>() {
            @Override
            public void onItemClick(View view, int position, Moments data) {  //item点击
                Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, data.member_id);
                intent.putExtra(IntentConfig.ID, data.mid);
                startActivity(intent);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreDataList();
            }
        });

        setViewOnClickListener(this, emptyView);
    }

    @Override
    protected void initialize() {

        getRefreshList();
        // The subscription is handed to addSubscription, and a null or empty event value does not
        // trigger a refresh.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    getRefreshList();
                }
            }
        }));

    }

    private void getRefreshList() {
        // A refresh restarts paging at 0 and clears no-more-data before requesting.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        // Creates the request object on first use; getMoreDataList calls it with no null check and
        // relies on this having run once.
        if (mGetMomentsListBiz == null) {
            mGetMomentsListBiz = new GetMomentsListBiz(hotBoWenCallBack);
        }
        mGetMomentsListBiz.request(mPage);
    }

    private void getMoreDataList() {
        // The page is advanced before the request, and onFail steps mPage back.
        mPage++;
        mGetMomentsListBiz.request(mPage);
    }


    GetMomentsListBiz.OnListener hotBoWenCallBack = new GetMomentsListBiz.OnListener() {
        @Override
        public void onSuccess(List<Moments> list, Member member, RemindMsg msg, String result) {
            int size = list.size();
            // The banner is updated on every response, whether for the first page or a later one.
            setRemindIsShow(msg);

            // mPage 0 means this answers a refresh: the list is replaced, the raw result is
            // cached, and emptyView follows the size.
            if (mPage == 0) {


                mSmartRefreshLayout.finishRefresh();
                mainAdapter.clear();
                // Stores the whole raw response under the current user id; getCarshData reads it
                // back and parses its moment, member and reply keys.
                App.getInstance().getDao().updataorInsertCommunicationMoments(DaoSharedPreferences.getInstance().getUserId(),result);
                if (size > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty later page marks the end of the data, so load-more stays off until the
                // next refresh clears the flag.
                if (size <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            // Runs in both branches, after the clear on page 0, so a refresh shows only the new
            // items while a later page is appended.
            mainAdapter.addAll(list);
        }

        @Override
        public void onFail(String msg, int requestCode) {
            // Example: if loading page 3 fails, mPage returns to 2, so the next load-more asks for
            // page 3 again.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
            ToastUtil.show(getActivity(), msg);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptyView:
                getRefreshList();
                break;
        }
    }

    /**
     * 新消息提示红星显示
     */
    public void setRemindIsShow(RemindMsg msg) {
        if (msg == null) {       //新消息提示红星是隐藏的
            mRemindTv.setVisibility(View.GONE);
        } else {
            // reply_num is compared as a string: "0" hides the banner, and any other value, such
            // as "3", shows it with the count in front.
            if (msg.reply_num.equals("0")) {
                mRemindTv.setVisibility(View.GONE);
            } else {
                mRemindTv.setVisibility(View.VISIBLE);
                mRemindTv.setText(msg.reply_num + " 您收到新消息");

            }
        }
    }

    /**
     * Adds items from the cached JSON for the current user, then requests page mPage from the
     * server. A missing or unparsable cache goes straight to the request.
     */
    private void getCarshData() {
        List<Moments> list = new ArrayList<>();
        Member member = new Member();
        RemindMsg msg = new RemindMsg();
        String redPoint = App.getInstance().getDao().getCommunicationMoments(DaoSharedPreferences.getInstance().getUserId());
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        if (null != redPoint && !redPoint.isEmpty()) {
            try {
                jsonObject = new JSONObject(redPoint);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != jsonObject) {


            String moment = jsonObject.optString("moment");
            String mMember = jsonObject.optString("member");
            String mReply = jsonObject.optString("reply");
            list = gson.fromJson(moment, new TypeToken<List<Moments>>() {
            }.getType());

            member = gson.fromJson(mMember, Member.class);
            msg = gson.fromJson(mReply, RemindMsg.class);
            mainAdapter.addAll(list);
        }
        mGetMomentsListBiz.request(mPage);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps upDate subscribed for the
        // fragment's whole lifetime, not only while it is visible.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        // Only the UP_MESSAGE type triggers a refresh; other message types are ignored.
        if (eventBusMessage.type.equals(EventBusConfig.UP_MESSAGE)) {
            getRefreshList();
        }
    }
}
