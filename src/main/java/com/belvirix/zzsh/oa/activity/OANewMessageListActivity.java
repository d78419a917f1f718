/*
 * Shows a paged list of message reminders for one message kind, chosen by the "extra:from_where"
 * intent extra, and opens the matching detail screen when a row is tapped.
 * OAAnnouncementMessageBiz fetches a page for (mcurrentPage, fromwhere) and calls back into the
 * listener built in initialize, which fills the adapter and advances the page counter. Pull-down,
 * resume after a pause, and four EventBus update events all reset the counter to 0 and fetch
 * again, while pull-up fetches the next page. Leaving by any path returns RESULT_OK to the caller.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OANewMessageAdapter;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAModelNewMessageBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementMessageBiz;
import com.belvirix.zzsh.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****
 *   消息提醒详情
 */
public class OANewMessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        View.OnClickListener, AdapterView.OnItemClickListener {
    // 规定值
    public static int FROM_REPORT = 1;//日志-日报-周报
    public static int FROM_TASK = 2;//任务
    public static int FROM_MEETING = 3;//会议
    public static int FROM_LOG = 4;//点评
    public static int FROM_VOTE = 5;//投票
    public static int FROM_NEWS = 6;//活动
    public static int FROM_ANNOUNCEMENT = 7;//公告
    /**
     * FROM_ROSTER has no branch in onItemClick, so tapping a row in that mode starts no screen.
     */
    public static int FROM_ROSTER = 8;
    public static int FROM_POLICY = 9;//政策法规

    /**
     * FROM_APPROVE shares 0 with the default used when reading "extra:from_where", so a caller
     * that passes no extra gets the approval branch in onItemClick.
     */
    public static int FROM_APPROVE = 0; //用于审批

    /**
     * The same value is sent with every page request, passed to the adapter, and used to pick the
     * detail screen, so one number decides both which messages load and what a tap opens.
     */
    private int fromwhere = 0;//0为默认值
    /**
     * Read from "extra:title" with default 3 and forwarded only to the policy detail screen.
     */
    private int mTitleType = 3;
    private PullToRefreshListView mListView;
    private OANewMessageAdapter mAdapter;
    private OAAnnouncementMessageBiz mAnnouncementMessageBiz;
    /**
     * Holds the page to request next, not the last page loaded: for example, after pages 0 and 1
     * arrive it is 2, so a pull-up asks for page 2.
     */
    private int mcurrentPage = 0;
    /**
     * Set in onPause and never cleared, so after the first pause every resume reloads from page 0.
     * It is false on the first resume, which avoids repeating the request initialize already sent.
     */
    private boolean ispause = false;
    /**
     * Read from "extra:is_member" but passed on under the key "extra:permission", and only to the
     * events detail screen.
     */
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_message_list);
        // Paired with unRegister in onDestroy so the bus drops its reference to this activity when
        // it is destroyed.
        EventBusUtils.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ispause) {
            mcurrentPage = 0;
            setRequest();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // BOTH enables pull-down, which resets to page 0, and pull-up, which loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new OANewMessageAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("消息提醒").build();

        fromwhere = getIntent().getIntExtra("extra:from_where", 0);// 0为默认值
        mPermission = getIntent().getBooleanExtra("extra:is_member", false);
        mTitleType = getIntent().getIntExtra("extra:title", 3);
        mAnnouncementMessageBiz = new OAAnnouncementMessageBiz(new OAAnnouncementMessageBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAModelNewMessageBean> dataList) {
                // Called in both callbacks so the refresh indicator stops whether the request
                // succeeds or fails.
                mListView.onRefreshComplete();
                if (dataList != null && dataList.size() > 0) {

                    //赋值
                    mAdapter.setType(fromwhere);
                    mAdapter.setDataSource(dataList);

                    // The page only advances after a non-empty result, so an empty later page
                    // leaves the counter unchanged and the next pull-up asks for the same page
                    // again.
                    mcurrentPage++;
                } else {
                    // An empty first page means there is nothing to show, so the screen closes
                    // through onBackPressed with RESULT_OK. The toast below is still shown in that
                    // case.
                    if (mcurrentPage == 0) {
                        onBackPressed();
                    }
                    ToastUtil.show(OANewMessageListActivity.this, "没有更多消息了");
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                // Failure leaves mcurrentPage unchanged, so a retry by pulling up asks for the
                // same page.
                mListView.onRefreshComplete();
                ToastUtil.show(OANewMessageListActivity.this, message);
            }
        });

        // First load. mcurrentPage is still 0 here.
        setRequest();
    }


    //请求当前页消息
    public void setRequest() {
        // Sends whatever mcurrentPage holds. Every reload path sets it to 0 before calling this
        // method.
        mAnnouncementMessageBiz.request(mcurrentPage, fromwhere);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 0 makes this request fetch the first page again rather than continuing from
        // the last page loaded.
        mcurrentPage = 0;
        setRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No reset here, so this request fetches the page after the last one that returned data.
        setRequest();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {//返回
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast assumes every row in the list is an OAModelNewMessageBean. Each branch below
        // sends request code 256 and, except for log and meeting, passes the id as a string.
        OAModelNewMessageBean oaModelNewMessageBean = (OAModelNewMessageBean) parent.getItemAtPosition(position);

        if (fromwhere == FROM_ANNOUNCEMENT) {//公告
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            //判断是否是智能公告
            if (oaModelNewMessageBean.getBody().contains("智能公告")) {
                startActivityForResult(PerformanceAnnouncementDetailActivity.class, bundle,
                        256);
            } else {
                startActivityForResult(OAAnnouncementDetailsActivity.class, bundle,
                        256);
            }
        } else if (fromwhere == FROM_POLICY) {//政策法规
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            bundle.putInt("extra:title", mTitleType);
            startActivityForResult(OAPolicyDetailsActivity.class, bundle,
                    256);
        } else if (fromwhere == FROM_NEWS) {//活动新闻
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            bundle.putBoolean("extra:permission", mPermission);
            startActivityForResult(OAEventsDetailsActivity.class, bundle, 256);
        } else if (fromwhere == FROM_VOTE) {//投票
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            startActivityForResult(OAVoteDetailsActivity.class, bundle,
                    256);
        } else if (fromwhere == FROM_LOG) {//日志点评
            // The log detail screen takes a parcelled bean under "come_from" instead of an id, so
            // the fields it needs are copied over one by one.
            OALogDetailListBean oaLogDetailListBean = new OALogDetailListBean();
            oaLogDetailListBean.setId(oaModelNewMessageBean.getId());
            oaLogDetailListBean.setMember_id(oaModelNewMessageBean.getMember_ids());
            oaLogDetailListBean.setMember_name(oaModelNewMessageBean.getMember_name());
            oaLogDetailListBean.setType(oaModelNewMessageBean.getType());//题目类型
            Bundle bundle = new Bundle();
            bundle.putParcelable("come_from", oaLogDetailListBean);
            startActivityForResult(OALogDetailItemActivity.class, bundle,
                    256);
        } else if (fromwhere == FROM_REPORT) {//日志-日报-周报
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            startActivityForResult(OAReportDetailsActivity.class, bundle,
                    256);
        } else if (fromwhere == FROM_MEETING) {//会议
            Bundle bundle = new Bundle();
            // The meeting detail screen also takes a parcelled bean, built with the id as a string
            // plus title, time, type and status.
            OAMeetingListBean meetingBean = new OAMeetingListBean();
            meetingBean.id = String.valueOf(oaModelNewMessageBean.getId());
            meetingBean.title = oaModelNewMessageBean.getTitle();
            meetingBean.time = oaModelNewMessageBean.getTime();
            meetingBean.type = oaModelNewMessageBean.getType();
            meetingBean.status = oaModelNewMessageBean.getStatus();
            bundle.putParcelable("extra:bean", meetingBean);
            startActivityForResult(OAMeetingDetailsActivity.class, bundle,
                    256);
        } else if (fromwhere == FROM_TASK) {//任务
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            startActivityForResult(OATaskDetailsActivity.class, bundle,
                    256);
        } else if (fromwhere == FROM_APPROVE) {//审批状态

            Bundle bundle = new Bundle();
            bundle.putString("extra:id", String.valueOf(oaModelNewMessageBean.getId()));
            // The company id comes from the stored preferences, not from the message row.
            bundle.putString("extra:company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // The title extra is only added when approve_type is non-empty. Otherwise the key is
            // left out of the bundle.
            if (!TextUtils.isEmpty(oaModelNewMessageBean.getApprove_type())) {
                bundle.putString("extra:title", oaModelNewMessageBean.getApprove_type());
            }
            startActivityForResult(ApproveDetailsActivity.class, bundle,
                    256);
        }

    }


    @Override
    public void onBackPressed() {
        // Every exit sets RESULT_OK: the back key, the left title icon, and the automatic close
        // when the first page is empty.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs on the main thread, so calling setRequest here is done from the UI thread. Only the
     * announcement, news, policy and log update events trigger a reload, and other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage eventBusMessage) {
        String eventType = eventBusMessage.type;
        if (eventType.equals(EventBusConfig.UPDATE_ANNOUNCEMENT) || eventType
                .equals(EventBusConfig.UPDATE_NEWS) || eventType.equals(EventBusConfig.UPDATE_POLICY)
                || eventType.equals(EventBusConfig.UPDATE_LOG)) {
            mcurrentPage = 0;
            setRequest();
        }
    }

}
