/*
 * Shows the signed-in member's task dashboard: header achievement figures, counters for the
 * message box, pending review and task library, a list of own and other departments' tasks, and
 * two tabs of status fragments. onCreate runs four steps in order. initData stores the publish
 * permission, starts the member-level request and builds the library request object. initView
 * binds the views. getData creates the remaining request objects and fires them. getRefreshList
 * loads the task list. Each request's callback writes its result into views. EventBus messages,
 * and returning from the detail or create screens, trigger the refresh methods again.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CreateTaskSelectDialogActivity;
import com.belvirix.zzsh.activity.NowMonthStatuActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.TaskMemberCheckBean;
import com.belvirix.zzsh.biz.TaskMemberCheckBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.TaskMineAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.MemberDepartmentTaskBean;
import com.belvirix.zzsh.oa.bean.MemberDepartmentTaskListBean;
import com.belvirix.zzsh.oa.bean.OAMineMessageBoxBean;
import com.belvirix.zzsh.oa.bean.OAMyTaskStatusBean;
import com.belvirix.zzsh.oa.bean.OATaskLibraryListBean;
import com.belvirix.zzsh.oa.bean.OtherListBean;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.oa.biz.MemberDepartmentTaskListBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAMyTaskStatusListBiz;
import com.belvirix.zzsh.oa.biz.OATaskLibraryListBiz;
import com.belvirix.zzsh.oa.biz.OATaskMessageBoxBiz;
import com.belvirix.zzsh.oa.biz.UserAchievementsCountBiz;
import com.belvirix.zzsh.oa.fragment.OATaskMineNewStatusFragment;
import com.belvirix.zzsh.pageradapter.CanChangeTabLayoutPageAdapter;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.NumberUtils;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself so that setViewsOnClick can route every header view's click to
 * the single switch in onClick.
 */
public class OATaskMineActivity extends FragmentActivity implements View.OnClickListener {

    private TextView finishBFBTv, selectTaskTypeTv, waitCheckTv, taskLobbyTv;
    private TextView myAssignedNumTv, assignedMyTv, myGetNumTv, noticeMyNumTv, unCheckTv, ongoingTv;
    private TextView finishTv, loserTv, messageBoxTv, taskLibraryTv, finishNumTv, achievementTv, yearAndMouthTv, totleScore;
    private TextView acceptTaskNumTv, finishBFBNumTv, finishCountTv;

    private OATaskLibraryListBiz mLibraryBiz;
    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    private TaskMineAdapter mTaskMineAdapter;

    private PopupWindow popupWindow;

    private int mTaskType = 0;

    private ViewPager mViewPage;

    /**
     * The status passed to the fragment constructor is 1 for the ongoing tab and 2 for the
     * finished tab, matching their order in the pager.
     */
    OATaskMineNewStatusFragment finishFragment;
    OATaskMineNewStatusFragment ongoingFragment;

    private UserAchievementsCountBiz mCountBiz;
    private MemberDepartmentTaskListBiz memberDepartmentTaskListBiz;
    private View emptyView;
    /**
     * Comes from the "extra:permission" intent extra and defaults to false; the member-level
     * callback only reveals the release buttons when this is false.
     */
    private boolean permission;

    private TextView historyDataTv;
    private MemberLevelBiz memberLevelBiz;
    private CanChangeTabLayoutPageAdapter adapter;
    /**
     * Filled by setTabLayout in tab order, so index 0 is the ongoing tab and index 1 the finished
     * tab.
     */
    List<TextView> mTabTextView = new ArrayList<>();
    /**
     * Read from stored user info when the activity object is constructed, before onCreate; used to
     * recognise the member's own list items and passed to the task library screen.
     */
    String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_mine);
        // initData must run before getData, because refreshBoxUnCheckLib calls mLibraryBiz, which
        // is only constructed in initData.
        initData();
        // Views must be bound before getData fires requests, since those callbacks write into the
        // TextViews found here.
        initView();
        getData();
        getRefreshList();
        // Registered after the first requests are sent; onDestroy unregisters it.
        EventBusUtils.register(this);
    }

    private void initData() {
        permission = getIntent().getBooleanExtra("extra:permission", false);
        //可发布任务权限
        SPUtils.put(this, "task_auth", permission);
        // Fired before initView, but its callback looks views up with findViewById, so it needs
        // none of the fields that initView fills.
        memberLevelBiz = new MemberLevelBiz(mMemberLevelListener);
        memberLevelBiz.request();
        // Only constructed here; the request itself is sent from refreshBoxUnCheckLib, after
        // initView has set taskLibraryTv.
        mLibraryBiz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            // 任务库列表
            @Override
            public void onSuccess(List<OATaskLibraryListBean> list) {
                // An empty list shows a count of 0 instead of leaving the old number.
                if (list.size() > 0) {
                    // The newline gives a two-line label, e.g. three entries show "任务库" above "3".
                    taskLibraryTv.setText("任务库\n" + list.size());
                } else {
                    taskLibraryTv.setText("任务库\n0");
                }
            }

            @Override
            public void onFailure(String msg, int errorNo) {
                com.app.library.utils.ToastUtil.show(OATaskMineActivity.this, msg);
            }

        });


    }


    private void initView() {
        TextView right = findViewById(R.id.right_tv);
        taskLibraryTv = findViewById(R.id.taskLibraryTv);
        finishBFBTv = findViewById(R.id.finishBFBTv);
        finishNumTv = findViewById(R.id.finishNumTv);
        acceptTaskNumTv = findViewById(R.id.acceptTaskNumTv);
        finishBFBNumTv = findViewById(R.id.finishBFBNumTv);

        yearAndMouthTv = findViewById(R.id.yearAndMouthTv);
        achievementTv = findViewById(R.id.achievementTv);
        totleScore = findViewById(R.id.totleScore);
        finishCountTv = findViewById(R.id.finishCountTv);

        emptyView = findViewById(R.id.empty_layout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTaskMineAdapter = new TaskMineAdapter(this);
        mTaskMineAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MemberDepartmentTaskBean>() {
            @Override
            public void onItemClick(View view, int position, MemberDepartmentTaskBean bean) {
                // Status 1 opens the detail screen in its ongoing mode; the tapped bean is handed
                // over through the App singleton rather than the intent.
                Intent intent = new Intent(OATaskMineActivity.this, OATaskMineOrgoingActivity.class);
                intent.putExtra(IntentConfig.STATUS, 1);
                // Only the member's own tasks carry the header bean, which stays null until the
                // achievement count request has succeeded.
                if (member_id.equals(bean.member_id)) {
                    intent.putExtra(IntentConfig.TASK_COUNT_BEAN, mHeadBean);
                }
                App.getInstance().setObject(bean);
                // Uses CREATE_TASK_CODE so that onActivityResult reloads the task list when the
                // detail screen returns.
                startActivityForResult(intent, IntentConfig.CREATE_TASK_CODE);
            }
        });
        mRecyclerView.setAdapter(mTaskMineAdapter);
        mViewPage = findViewById(R.id.viewPage);
        mTabLayout = findViewById(R.id.tabs);
        ongoingFragment = new OATaskMineNewStatusFragment(1);
        finishFragment = new OATaskMineNewStatusFragment(2);
        // The page order here sets the tab order, ongoing first and finished second.
        List<Fragment> pages = new ArrayList<>();
        pages.add(ongoingFragment);
        pages.add(finishFragment);
        adapter = new CanChangeTabLayoutPageAdapter(getSupportFragmentManager(), pages);
        mViewPage.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so setTabLayout must run after it
        // for getTabAt to return tabs.
        mTabLayout.setupWithViewPager(mViewPage);
        setTabLayout();
        // Titles are set by index and rely on setTabLayout having collected exactly the two title
        // views.
        mTabTextView.get(0).setText("进行中");
        mTabTextView.get(1).setText("已完成");


        historyDataTv = findViewById(R.id.historyDataTv);
        historyDataTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        selectTaskTypeTv = findViewById(R.id.selectTaskTypeTv);

        myAssignedNumTv = findViewById(R.id.myAssignedNumTv);
        assignedMyTv = findViewById(R.id.assignedMyTv);
        myGetNumTv = findViewById(R.id.myGetNumTv);
        noticeMyNumTv = findViewById(R.id.noticeMyNumTv);
        unCheckTv = findViewById(R.id.unCheckTv);
        ongoingTv = findViewById(R.id.ongoingTv);
        finishTv = findViewById(R.id.finishTv);
        loserTv = findViewById(R.id.loserTv);

        messageBoxTv = findViewById(R.id.messageBoxTv);//消息盒子
        waitCheckTv = findViewById(R.id.waitCheckTv);//待审核
        taskLobbyTv = findViewById(R.id.taskLobbyTv);//查看任务

        View releaseMineView = findViewById(R.id.tv_release);
        // Every view passed here gets this activity as its listener, so their ids must appear as
        // cases in onClick.
        setViewsOnClick(this, findViewById(R.id.left_img_btn), right, releaseMineView, historyDataTv, finishBFBTv, messageBoxTv, waitCheckTv, taskLibraryTv, taskLobbyTv, yearAndMouthTv);
    }


    /**
     * Must run after initData and initView: refreshBoxUnCheckLib needs mLibraryBiz and the views,
     * and it also needs the two request objects created just below.
     */
    private void getData() {
        //头部数据
        mCountBiz = new UserAchievementsCountBiz(mCountListener);
        mCountBiz.request();

        //刷新消息盒子数据
        messageBoxBiz = new OATaskMessageBoxBiz(mMessageBoxCallBack);
        // Both objects are created once here and reused by every later refreshBoxUnCheckLib call
        // made through EventBus.
        getListBiz = new OAMyTaskStatusListBiz(getTaskListCallback);

        refreshBoxUnCheckLib();
        // Loads the member check bean that the release button passes to the create screens.
        memberCheck();
    }


    /**
     * Creates the list request object lazily once and re-sends it; the initial load, the EventBus
     * UPDATE_TASK message and onActivityResult all come through here.
     */
    private void getRefreshList() {
        if (memberDepartmentTaskListBiz == null) {
            memberDepartmentTaskListBiz = new MemberDepartmentTaskListBiz(mTaskListCallBack);
        }
        memberDepartmentTaskListBiz.request();
    }


    //刷新消息盒子、待审核、任务库列表
    private void refreshBoxUnCheckLib() {
        //刷新消息盒子数据
        messageBoxBiz.request(0);
        //请求待审核数据(已提交状态)
        getListBiz.requestSearch("2", "5", "", "0", "30", "1");

        // Shadows the field of the same name and re-reads the member id from stored user info on
        // every refresh.
        String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        // 刷新任务库列表
        mLibraryBiz.request(member_id, null, "1", "");
    }


    /**
     * For each page's tab, inflates the custom title layout, marks the first tab's item as
     * selected, tags the tab's parent view with its index and collects the title TextView into
     * mTabTextView.
     */
    private void setTabLayout() {
        for (int i = 0; i < adapter.getCount(); i++) {

            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_title);

            }

            // Only tab 0 starts selected, since the pager opens on its first page.
            if (i == 0) {
                View view = tab.getCustomView();
                if (view != null) {
                    View childView = view.findViewById(R.id.main_tab_item);
                    childView.setSelected(true);
                }
            }
            // The parent of the custom view is the tab's own view; its tag records the tab index.
            if (tab.getCustomView() != null) {
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
            }
            View view = tab.getCustomView();
            if (view != null) {
                // Titles are collected in loop order, so list position equals tab index.
                TextView textView = (TextView) view.findViewById(R.id.main_tab_title);
                mTabTextView.add(textView);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks for the views registered in initView by view id.
        switch (v.getId()) {
            case R.id.left_img_btn:
                this.finish();
                break;
            case R.id.yearAndMouthTv:
                Intent intent0 = new Intent(OATaskMineActivity.this, NowMonthStatuActivity.class);
                // Passes the latest header bean and the displayed year-month text; the bean is
                // null if the count request has not yet succeeded.
                intent0.putExtra(IntentConfig.TASK_COUNT_BEAN, mHeadBean);
                intent0.putExtra(IntentConfig.TITLE, yearAndMouthTv.getText().toString());
                startActivity(intent0);
                break;
            case R.id.historyDataTv:
                Intent intent1 = new Intent(this, OATaskHistoryDataActivity.class);
                startActivity(intent1);
                break;
            case R.id.finishBFBTv:
                // The popup is inflated once at a height of 120dp and reused on later clicks; its
                // dismiss listener undoes the dimming below.
                if (popupWindow == null) {
                    View view = View.inflate(this, R.layout.pop_layout_finish, null);
                    popupWindow = DialogUtil.createPopupWhindow(this, view, WindowManager.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(OATaskMineActivity.this, 120));
                    popupWindow.setOnDismissListener(popListener);
                }
                popupWindow.showAsDropDown(finishBFBTv);
                // Dims the whole window to half opacity while the popup is showing; popListener
                // restores full opacity on dismiss.
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 0.5f;
                window.setAttributes(attributes);
                break;
            case R.id.ll:
                Intent intent2 = new Intent(this, OATaskApproveMineActivity.class);
                startActivity(intent2);
                break;
            case R.id.messageBoxTv:
                Intent intent3 = new Intent(this, OATaskMessageBoxActivity.class);
                intent3.putExtra(IntentConfig.IS_NEED_TITLE, true);
                startActivity(intent3);
                break;
            case R.id.taskLobbyTv:
                Intent intent4 = new Intent(OATaskMineActivity.this, OATaskHallActivity.class);
                startActivity(intent4);
                break;

            case R.id.right_tv:
            // The top-right button and the task library counter both open the member's task
            // library.
            case R.id.taskLibraryTv:
                Intent intent5 = new Intent(this, OATaskLibMemberActivity.class).putExtra("extra:member_id", member_id);
                startActivity(intent5);
                break;
            case R.id.waitCheckTv:
                Intent intent6 = new Intent(OATaskMineActivity.this, OATaskWaitCheckActivity.class);
                intent6.putExtra(IntentConfig.STATUS, 2);
                startActivity(intent6);
                break;
            case R.id.tv_release:
                // The level defaults to 5 when none is stored. Levels 1 to 4 open the selection
                // dialog, level 5 opens the self-create screen directly, and any other value (0,
                // negative or above 5) only shows the no-permission toast. For example, a stored 3
                // opens the dialog and a stored 0 shows the toast.
                int level = (int) SPUtils.get(this, "confidential_level", 5);
                if (level < 5 && level > 0) {
                    Intent intent7 = new Intent(OATaskMineActivity.this, CreateTaskSelectDialogActivity.class);
                    intent7.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean);
                    startActivityForResult(intent7, IntentConfig.CREATE_TASK_CODE);
                } else if (level == 5) {
                    Intent intent7 = new Intent(OATaskMineActivity.this, OATaskCreatMyselfActivity.class);
                    intent7.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean);
                    startActivityForResult(intent7, IntentConfig.CREATE_TASK_CODE);
                } else {
                    ToastUtil.show(OATaskMineActivity.this, "您无权限发布任务");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Turns department_leader into a boolean (only 1 counts as leader) and stores it under
     * "department_leader". Leaders without the intent permission then get the release and
     * top-right buttons made visible.
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelListener = new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean response) {
            boolean isd;
            if (response.getDepartment_leader() == 1) {
                isd = true;
            } else {
                isd = false;
            }
            //提前存好部门负责人权限
            SPUtils.put(OATaskMineActivity.this, "department_leader", isd);
            // When permission is already true the visibility is left as the layout sets it.
            if (!permission && isd) {
                findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
                findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
            }
        }

        // A failed level request stores nothing and changes no visibility.
        @Override
        public void onFail(String msg, int errorNo) {
        }
    };

    /**
     * Gives the same listener to each view in the varargs array, in the order given.
     */
    public void setViewsOnClick(View.OnClickListener l, View... views) {
        for (View view : views) {
            view.setOnClickListener(l);
        }
    }


    private OATaskMessageBoxBiz messageBoxBiz;
    OATaskMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OATaskMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAMineMessageBoxBean response) {
            // Shows the new-message count under the label, e.g. newCount 4 gives "消息盒子" above "4".
            messageBoxTv.setText("消息盒子\n" + response.newCount);
        }

        @Override
        public void onFail(String msg, int errorNo) {
            ToastUtil.show(OATaskMineActivity.this, msg);
        }
    };

    private OAMyTaskStatusListBiz getListBiz;
    OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAMyTaskStatusBean responses) {
            // A null response shows a pending-review count of 0 instead of leaving the old number.
            if (responses != null) {
                waitCheckTv.setText("待审核\n" + responses.taskNum);
            } else {
                waitCheckTv.setText("待审核\n0");
            }
        }

        @Override
        public void onFailure(String msg, int code, String calssName) {
            ToastUtil.show(OATaskMineActivity.this, msg);
        }
    };

    //弹窗关闭时恢复窗口透明度
    PopupWindow.OnDismissListener popListener = new PopupWindow.OnDismissListener() {
        // Resets window alpha to 1.0, undoing the 0.5 dimming applied when the popup opened.
        @Override
        public void onDismiss() {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);
        }
    };

    /**
     * 填充头部数据
     */
    private void setHeadView(UserAchievementsCountBean data) {

        // Fills the header from the count bean: accepted task count, two percentages formatted by
        // NumberUtils, and the current year and month.
        acceptTaskNumTv.setText(data.getTaskNum + "个");
        finishBFBNumTv.setText(NumberUtils.format(data.completeNum) + "%");
        finishNumTv.setText(NumberUtils.format(data.completion) + "%");
        yearAndMouthTv.setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月");
        UserAchievementsCountBean.HistoryTotalListBean historyTotalList = data.historyTotalList;
        // Without historyTotalList the score, points and completed-grade line keep their previous
        // text.
        if (historyTotalList != null) {
            achievementTv.setText("绩效：" + historyTotalList.totalScore);
            totleScore.setText("积分:" + historyTotalList.taskIntegral);
            StringBuilder sb = new StringBuilder();
            sb.append("共完成任务：");
            // Only grades with a positive count are appended. For example, sNum 2 and bNum 1 give
            // "共完成任务：S级任务2个 B级任务1个 ", and with all counts at zero only the prefix remains.
            if (historyTotalList.sNum > 0) sb.append("S级任务" + historyTotalList.sNum + "个 ");
            if (historyTotalList.aNum > 0) sb.append("A级任务" + historyTotalList.aNum + "个 ");
            if (historyTotalList.bNum > 0) sb.append("B级任务" + historyTotalList.bNum + "个 ");
            if (historyTotalList.cNum > 0) sb.append("C级任务" + historyTotalList.cNum + "个 ");
            if (historyTotalList.dNum > 0) sb.append("D级任务" + historyTotalList.dNum + "个 ");
            finishCountTv.setText(sb.toString());
        }
    }

    UserAchievementsCountBiz.OnListener mCountListener = new UserAchievementsCountBiz.OnListener() {
        @Override
        public void onSuccess(UserAchievementsCountBean responses) {
            // The bean is also kept in mHeadBean for the year-month click and for opening the
            // member's own list items.
            setHeadView(responses);
            mHeadBean = responses;

        }

        @Override
        public void onFail(String msg, int errorNo) {
            ToastUtil.show(OATaskMineActivity.this, msg);
        }
    };

    private UserAchievementsCountBean mHeadBean;

    /**
     * Rebuilds the task list. The member's own tasks come first, followed by the other
     * departments' tasks flattened into one list.
     */
    MemberDepartmentTaskListBiz.OnCallBackListener mTaskListCallBack = new MemberDepartmentTaskListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(MemberDepartmentTaskListBean response) {
            try {
                // Clearing first means an empty response leaves no stale rows behind the empty
                // view.
                mTaskMineAdapter.clear();
                // The empty view shows when data is null, or when both data and otherList are
                // empty.
                if (response.data == null || (response.data.size() <= 0 && response.otherList.size() <= 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                mTaskMineAdapter.setTotalNum(response.totalNum);
                // Only the first of the member's own tasks is flagged with orgingOrOther 1 for the
                // adapter.
                if (response.data.size() > 0) response.data.get(0).orgingOrOther = 1;

                List<MemberDepartmentTaskBean> list = new ArrayList<>();
                if (response.otherList.size() > 0) {
                    // Flattens each department group in order and gives the department name only
                    // to each group's first task. For example, groups of 2 and 1 tasks yield three
                    // items, with names on items 0 and 2.
                    for (int i = 0; i < response.otherList.size(); i++) {
                        OtherListBean bean = response.otherList.get(i);
                        for (int j = 0; j < bean.data.size(); j++) {
                            MemberDepartmentTaskBean taskBean = bean.data.get(j);
                            if (j == 0) taskBean.deparmentName = bean.deparmentName;
                            list.add(taskBean);
                        }
                    }
                }

                // Own tasks are added before the other departments' tasks, which fixes their order
                // in the list.
                mTaskMineAdapter.jussAddAll(response.data);
                mTaskMineAdapter.addAll(list);
                emptyView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFail(String msg, int errorNo) {
            ToastUtil.show(OATaskMineActivity.this, msg);
            // A failed request shows the message and the empty view but leaves the adapter's
            // current rows in place.
            emptyView.setVisibility(View.VISIBLE);
        }
    };


    private TaskMemberCheckBiz memberCheckBiz;
    private TaskMemberCheckBean mMemberCheckBean;

    /**
     * Creates the check request object lazily and re-sends it; until it succeeds mMemberCheckBean
     * stays null and the create screens receive null.
     */
    private void memberCheck() {
        if (memberCheckBiz == null) {
            memberCheckBiz = new TaskMemberCheckBiz(mMemberCheckBiz);
        }
        memberCheckBiz.request();
    }

    TaskMemberCheckBiz.OnCheckListener mMemberCheckBiz = new TaskMemberCheckBiz.OnCheckListener() {
        @Override
        public void onSuccess(TaskMemberCheckBean response) {
            mMemberCheckBean = response;
        }

        @Override
        public void onFail(String msg, int errorNo) {
            ToastUtil.show(OATaskMineActivity.this, msg);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that no EventBus events reach a destroyed
        // activity.
        EventBusUtils.unRegister(this);
    }


    /**
     * UP_BOX_UNCHECK_LIB refreshes only the three counters, while UPDATE_TASK also reloads the
     * task list; neither message re-requests the header achievement counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)) {
            refreshBoxUnCheckLib();
        }
        if (message.type.equals(EventBusConfig.UPDATE_TASK)) {
            refreshBoxUnCheckLib();
            getRefreshList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for any result code, including a cancelled detail or create screen.
        if (requestCode == IntentConfig.CREATE_TASK_CODE) {
            getRefreshList();
        }
    }
}
