package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAEventAdapter;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.biz.OAEventDeleteBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻类
 *
 */
public class OAEventActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OAEventsListBiz.OnCallbackListener, OAEventDeleteBiz.OnCallbackListener {
    private PullToRefreshListView mListView; // 列表视图
    private BelowView mBelowView;
    private OAEventAdapter mAdapter;
    private ArrayList<OAEventsListBean> mList;
    /**
     * One-based page. It is advanced only when a non-empty page arrives, so it always points at
     * the next page to request.
     */
    private int mPage = 1;
    private OAEventsListBiz mEventListBiz;
    private OAEmptyView mEmptyView;
    private boolean mPermission;    // 发布新闻
    private OAEventDeleteBiz mEventDeleteBiz;
    private TextView msgtipstv;
    /**
     * Static, so the value set by the most recently started instance is shared by all instances.
     * It defaults to 3 when "extra:type_id" is absent.
     */
    public static int institutiontype = 3;
    /**
     * Passed unchanged to every list request. It is null when the intent has no "extra:status".
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_announcement_activity);
        // Paired with the unregister in onDestroy, so bus events reach this screen only during its
        // lifetime.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("新闻")
                .build();
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra("extra:status");
            mPermission = intent.getBooleanExtra("extra:permission",false);
            // The publish button is added only with permission. build() is called again so the new
            // right-hand text takes effect.
            if (mPermission) {
                title.setRightText("发布新闻")
                        .setRightOnClickListener(this)
                        .build();
            }
            institutiontype = intent.getIntExtra("extra:type_id",3);
        }
        mList = new ArrayList<>();
        mAdapter = new OAEventAdapter(this);
        mListView.setAdapter(mAdapter);
        setBelowView();
        mEventListBiz = new OAEventsListBiz(this);
        // onSuccess and onFailure use mEmptyView, which is created below. This relies on the
        // response arriving after initialize returns.
        request();
        mEventDeleteBiz = new OAEventDeleteBiz(this);
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_new_img01);
    }

    private void request() {
        mEventListBiz.requestEvents("20", mPage, status);
    }

    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(-1);
        mBelowView.setWidth(-1);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setOnClickListener(this);
        tv.setText("发布新闻");
        // Touches reaching the popup's root dismiss it. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:    // 返回
                finish();
                break;
            case R.id.right_tv:    // 发布
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id",institutiontype);
                // All three launches use request code 256, so any RESULT_OK return reloads from
                // page 1.
                startActivityForResult(OAEventReleaseActivity.class, bundle, 256);
                break;
            case R.id.announcement_new_tips_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra:type_id",institutiontype);
                bundle2.putInt("extra:from_where", OANewMessageListActivity.FROM_NEWS);
                startActivityForResult(OANewMessageListActivity.class, bundle2, 256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        OAEventsListBean bean = (OAEventsListBean) adapterView.getItemAtPosition(i);
        bundle.putString("extra:id", bean.id);
        bundle.putBoolean("extra:permission", mPermission);
        // Only items with is_new == 1 are opened for a result, so only those can trigger a reload
        // on return.
        if (bean.is_new == 1) {
            startActivityForResult(OAEventsDetailsActivity.class, bundle, 256);
        } else {
            startIntent(OAEventsDetailsActivity.class, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        OAEventsListBean bean = (OAEventsListBean) adapterView.getItemAtPosition(i);
        // 有权限才能删除
        if (mPermission) {
            showDialog(bean);
        }
        // Returns true even without permission, so a long press never also delivers an item click.
        return true;
    }

    @Override
    public void onLastItemVisible() {
        request();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request();
    }

    @Override
    public void onSuccess(String msg_count, List<OAEventsListBean> list) {
        mListView.onRefreshComplete();
        if (!TextUtils.isEmpty(msg_count)) {
            // msg_count must be a decimal integer; anything else throws NumberFormatException. An
            // empty count leaves the tip unchanged.
            int count = Integer.valueOf(msg_count);
            if (count > 0) {
                String str = String.format(getResources().getString(R.string.oa_message_tips_tv), count);
                msgtipstv.setText(str);
                msgtipstv.setVisibility(View.VISIBLE);
            } else {
                msgtipstv.setVisibility(View.GONE);
            }
        }
        // A page-1 response replaces the list. Later pages are appended.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            mPage++;
        } else {
            // mPage is still 1 here only when the first page came back empty. A later empty page
            // means there is no more data.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无新闻哟~");
            } else {
                ToastUtil.show(this, "暂无更多数据");
            }
        }
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "删除成功");
        // After a delete, reload from the first page so the removed item disappears.
        mPage = 1;
        request();
    }

    @Override
    public void onFailure(String msg, int flag) {
        mListView.onRefreshComplete();
        // The error placeholder retries from page 1, discarding any pages loaded further down.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                request();
            }
        });
        ToastUtil.show(this, msg);
    }

    private void showDialog(final OAEventsListBean bean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Dismiss first, then delete. The result arrives in onSuccess() or
                        // onFailure.
                        dialog.dismiss();
                        mEventDeleteBiz.request(bean.id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including a plain back press, leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:    // 加载数据
                    mPage = 1;
                    request();
                    break;
            }
        }
    }

    /**
     * With MAIN mode the event is delivered on the main thread, so the page reset and request()
     * stay on the same thread as the list's own paging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.UPDATE_NEWS)) {
            mPage = 1;
            request();
        }
    }
}
