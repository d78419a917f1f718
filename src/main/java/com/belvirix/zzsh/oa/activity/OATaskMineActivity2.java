/*
 * Shows the user's task dashboard: four task-category panels, a four-tab pager of task lists by
 * status, and a header of personal counts. On launch it reads the permission extra, asks for the
 * member level and the header counts, and fires four list requests, one per category. All four
 * share one callback, which stores each response by its category index. The callback refreshes
 * that category's badge, and refreshes the tabs only when it is the selected category. Clicking a
 * panel or receiving a task-update event re-requests data; the tabs then rebuild from the stored
 * responses.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.DialogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAMyTaskAllStasuListBean;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAMyTaskAllStasuListBiz;
import com.belvirix.zzsh.oa.biz.UserAchievementsCountBiz;
import com.belvirix.zzsh.oa.fragment.OATaskMineNewFeagment;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.NumberUtils;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.DragScrollLayout.DragScrollAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OATaskMineActivity2 extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout myAssignedRLayout, assignedMyRLayout, myGetRLayout, noticeMyRLayout;
    /**
     * Header, badge and tab-dot labels; each one is looked up once in initView and then written by
     * the callbacks below.
     */
    private TextView myAssignedNumTv, assignedMyTv, myGetNumTv, noticeMyNumTv, unCheckTv, ongoingTv, finishTv, loserTv,
            finishBFBTv,
            finishNumTv, selectTaskTypeTv, historyDataTv, acceptTaskNumTv,
            totleScore, achievementTv, finishBFBNumTv, yearAndMouthTv,finishCountTv;
    /**
     * Latest list response per category, indexed 0 to 3 like mTaskType and the taskType passed
     * back by each request.
     */
    private List<OAMyTaskAllStasuListBean> myTaskAllStasuListBeans = new ArrayList<>();
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Per-tab dot flags in tab order, rewritten from the selected category's response in
     * setAdapterAndNubRedLine.
     */
    private List<Boolean> redLines = new ArrayList<>();
    /**
     * Fragments in tab order (pending, ongoing, completed, failed); the pager's position switch
     * relies on this same order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private DragScrollAdapter adapter;
    private OATaskMineNewFeagment unCheckFragment, ongoingFragment, finishFragment, loserFragment;
    /**
     * Each request object is built with its category index 0 to 3, which the shared callback
     * receives back as taskType.
     */
    private OAMyTaskAllStasuListBiz myAssignedListBiz, assignedMyListBiz, myGetListBiz, noticeMyListBiz;
    /**
     * Index of the selected category panel; 0 matches the panel selected by default.
     */
    private int mTaskType = 0;
    /**
     * Comes from the "extra:permission" intent extra and decides whether the release and
     * right-side buttons start visible.
     */
    private boolean permission;
    private MemberLevelBiz memberLevelBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_mine2);
        // initData must run first because initView reads permission, and getData needs the pager
        // that initView looks up.
        initData();
        initView();
        getData();
        // Paired with the unregister in onDestroy so update events reach upDate only while the
        // activity exists.
        EventBusUtils.register(this);
    }

    private void initData() {
        Intent intent = getIntent();
        permission = intent.getBooleanExtra("extra:permission", false);
        // Stores the permission flag under "task_auth" so other screens can read it.
        SPUtils.put(this, "task_auth", permission);
        memberLevelBiz = new MemberLevelBiz(mMemberLevelListener);
        memberLevelBiz.request();
    }

    private void initView() {
        // Without the permission extra both buttons start hidden; the member-level callback may
        // show them again later.
        if (!permission) {
            findViewById(R.id.tv_release).setVisibility(View.GONE);
            findViewById(R.id.right_tv).setVisibility(View.GONE);
        }
        finishBFBTv = findViewById(R.id.finishBFBTv);//完成占比
        finishNumTv = findViewById(R.id.finishNumTv);

        acceptTaskNumTv = findViewById(R.id.acceptTaskNumTv);
        finishBFBNumTv = findViewById(R.id.finishBFBNumTv);
        yearAndMouthTv = findViewById(R.id.yearAndMouthTv);
        achievementTv = findViewById(R.id.achievementTv);
        totleScore = findViewById(R.id.totleScore);
        finishCountTv = findViewById(R.id.finishCountTv);
        mViewPage = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tabLayout);
        historyDataTv = findViewById(R.id.historyDataTv);
        // Adds the paint's underline flag so the history label draws underlined.
        historyDataTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        selectTaskTypeTv = findViewById(R.id.selectTaskTypeTv);
        myAssignedRLayout = findViewById(R.id.myAssignedRLayout);
        assignedMyRLayout = findViewById(R.id.assignedMyRLayout);
        myGetRLayout = findViewById(R.id.myGetRLayout);
        noticeMyRLayout = findViewById(R.id.noticeMyRLayout);
        myAssignedNumTv = findViewById(R.id.myAssignedNumTv);
        assignedMyTv = findViewById(R.id.assignedMyTv);
        myGetNumTv = findViewById(R.id.myGetNumTv);
        noticeMyNumTv = findViewById(R.id.noticeMyNumTv);

        unCheckTv = findViewById(R.id.unCheckTv);
        ongoingTv = findViewById(R.id.ongoingTv);
        finishTv = findViewById(R.id.finishTv);
        loserTv = findViewById(R.id.loserTv);

        setViewsOnClick(this, findViewById(R.id.left_img_btn),
                findViewById(R.id.right_tv),
                findViewById(R.id.tv_release),
                historyDataTv,
                myAssignedRLayout, assignedMyRLayout, myGetRLayout, noticeMyRLayout,finishBFBTv);
        setSelectTaskType(myAssignedRLayout);

        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the stored response for the selected category, not the one last received.
                // The four placeholders added in initDate keep this index in range before any
                // response arrives.
                OAMyTaskAllStasuListBean myTaskAllStasuList = myTaskAllStasuListBeans.get(mTaskType);


                // Only the newly selected tab's fragment is refilled, using the status list that
                // matches its position.
                switch (position) {
                    case 0:
                        unCheckFragment.setAdapterList(OATaskMineActivity2.this, myTaskAllStasuList.data.approval);//设置adapter
                        break;
                    case 1:
                        ongoingFragment.setAdapterList(OATaskMineActivity2.this, myTaskAllStasuList.data.going);
                        break;
                    case 2:
                        finishFragment.setAdapterList(OATaskMineActivity2.this, myTaskAllStasuList.data.completed);
                        break;
                    case 3:
                        loserFragment.setAdapterList(OATaskMineActivity2.this, myTaskAllStasuList.data.aborted);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    /**
     * Clears the selected state on all four panels and then sets it on the given one, so exactly
     * one panel is selected.
     */
    private void setSelectTaskType(ViewGroup viewGroup) {
        myAssignedRLayout.setSelected(false);
        assignedMyRLayout.setSelected(false);
        myGetRLayout.setSelected(false);
        noticeMyRLayout.setSelected(false);
        viewGroup.setSelected(true);
    }

    private void getData() {
        // Builds the tabs before the requests start, so the callbacks always find the fragments
        // and adapter in place.
        setTabAdapter();
        //获取用户成绩
        mCountBiz = new UserAchievementsCountBiz(mCountListener);
        mCountBiz.request();
        //初始化页面对象
        if (unCheckFragment == null) {
            unCheckFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 5);
        }
        //申请数据
        myAssignedListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 0);
        assignedMyListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 1);
        myGetListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 2);
        noticeMyListBiz = new OAMyTaskAllStasuListBiz(mOAMyTaskListListener, 3);

        go2Request();

    }

    private void go2Request() {
        // The code strings differ per category ("1", "2", "7", "4"), while the stored index
        // follows request order 0 to 3.
        myAssignedListBiz.requestSearch("1");
        assignedMyListBiz.requestSearch("2");
        myGetListBiz.requestSearch("7");
        noticeMyListBiz.requestSearch("4");
    }

    private void setTabAdapter() {
        // Fills the title and fragment lists before the adapter is built, since the adapter is
        // constructed with these lists.
        initDate();
        adapter = new DragScrollAdapter(getSupportFragmentManager(), mFragments, titleList);
        mViewPage.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPage);

        /*
        默认选中我交办的任务类型
         */
        setSelectTaskType(myAssignedRLayout);
    }

    private void initDate() {
        // Each tab title is a label and a count split by a newline; counts start at 0 until a
        // response arrives.
        titleList.add("待审核\n0");
        titleList.add("进行中\n0");
        titleList.add("已完成\n0");
        titleList.add("失败的\n0");
        // One placeholder response and one dot flag per category, so later set(index, ...) calls
        // stay in range.
        for (int i = 0; i < 4; i++) {
            myTaskAllStasuListBeans.add(new OAMyTaskAllStasuListBean());
            redLines.add(false);
        }
        unCheckFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 2);
        ongoingFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 1);
        finishFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 3);
        loserFragment = new OATaskMineNewFeagment(OATaskMineActivity2.this, 4);
        mFragments.add(unCheckFragment);
        mFragments.add(ongoingFragment);
        mFragments.add(finishFragment);
        mFragments.add(loserFragment);
    }

    /**
     * Counts successful list responses since launch or since the last update event. Tab titles are
     * pushed to the adapter only once it reaches 4.
     */
    private int successCount = 0;//成功的请求
    private UserAchievementsCountBiz mCountBiz;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.finishBFBTv:
                // The popup is inflated once, 120dp tall, and reused on later clicks.
                if(popupWindow == null)
                {
                    View view1 = View.inflate(this,R.layout.pop_layout_finish,null);
                    popupWindow = DialogUtil.createPopupWhindow(this,view1,   ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(this,120));
                    popupWindow.setOnDismissListener(popListener);
                }
                popupWindow.showAsDropDown(finishBFBTv);
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Dims the whole window to half opacity while the popup shows; popListener
                // restores full opacity on dismiss.
                attributes.alpha=0.5f;
                window.setAttributes(attributes);
                break;
            case R.id.ll:
                startActivity(new Intent(this, OATaskApproveMineActivity.class));
                break;
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.right_tv:
                // Opens the member task library for the signed-in user's own member id.
                String selfMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                startActivity(new Intent(this, OATaskLibMemberActivity.class).putExtra("extra:member_id", selfMemberId));
                break;
            case R.id.tv_release:
                //发布任务
                startActivity(new Intent(this, OATaskReleaseIndexActivity.class).putExtra("extra:permission", permission));
                break;
            case R.id.myAssignedRLayout:
                setSelectTaskType(myAssignedRLayout);
                selectTaskTypeTv.setText("我交办的");
                // mTaskType is set before the request so its response passes the taskType ==
                // mTaskType check and refreshes the tabs.
                mTaskType = 0;
                myAssignedListBiz.requestSearch("1");
                break;
            case R.id.assignedMyRLayout:
                setSelectTaskType(assignedMyRLayout);
                selectTaskTypeTv.setText("交办我的");
                mTaskType = 1;
                assignedMyListBiz.requestSearch("2");
                break;
            case R.id.myGetRLayout:
                setSelectTaskType(myGetRLayout);
                selectTaskTypeTv.setText("我领取的");
                mTaskType = 2;
                myGetListBiz.requestSearch("7");
                break;
            case R.id.noticeMyRLayout:
                setSelectTaskType(noticeMyRLayout);
                selectTaskTypeTv.setText("知会我的");
                mTaskType = 3;
                noticeMyListBiz.requestSearch("4");
                break;
            case R.id.historyDataTv:
                //跳转到历史数据
                startActivity(new Intent(this, OATaskHistoryDataActivity.class));
                break;
            default:
                break;
        }
    }

    private PopupWindow popupWindow;
    PopupWindow.OnDismissListener popListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied when the popup is shown.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha=1.0f;
            window.setAttributes(attributes);
        }
    };


    private void setHeadView(UserAchievementsCountBean data) {//大头视图设置
        // Fills the header from the counts response; both ratio fields go through
        // NumberUtils.format and get a percent sign.
        acceptTaskNumTv.setText(data.getTaskNum + "个");
        finishBFBNumTv.setText(NumberUtils.format(data.completeNum) + "%");
        finishNumTv.setText(NumberUtils.format(data.completion) +"%");
        // The period label is the current year and month from TimeUtil, not a date from the
        // response.
        yearAndMouthTv.setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月");
    }

    OAMyTaskAllStasuListBiz.OnCallbackListener mOAMyTaskListListener = new OAMyTaskAllStasuListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAMyTaskAllStasuListBean taskAllListBean, int taskType) {
            // Every success counts, including later panel clicks, so once past 4 each success also
            // pushes titles.
            successCount++;
            LogHupa.eLogHupa("position :" + taskType + " unCheckFragment size:" + taskAllListBean.data.approval.size() + " ongoingFragment :size" + taskAllListBean.data.going.size() + " finishFragment size:" + taskAllListBean.data.completed.size() + " loserFragment size" + taskAllListBean.data.aborted.size());

            // Replaces the stored response for this category, which onPageSelected reads later.
            myTaskAllStasuListBeans.set(taskType, taskAllListBean);

            //重置红点
            switch (taskType) {
                case 0:
                    setViewValueAndVisible(myAssignedNumTv, taskAllListBean.redNum);
                    break;
                case 1:
                    setViewValueAndVisible(assignedMyTv, taskAllListBean.redNum);
                    break;
                case 2:
                    setViewValueAndVisible(myGetNumTv, taskAllListBean.redNum);
                    break;
                case 3:
                    setViewValueAndVisible(noticeMyNumTv, taskAllListBean.redNum);
                    break;
            }

            //重置列表
            if (taskType == mTaskType) {
                setAdapterAndNubRedLine(taskAllListBean);
            }

            // On launch the four responses may arrive in any order; whichever is fourth pushes the
            // titles built from the selected category to the adapter.
            if (successCount >= 4) {
                adapter.setTitleList(titleList);
            }
        }

        @Override
        public void onFailure(String msg, int code, String date) {
            ToastUtil.show(OATaskMineActivity2.this, msg);
        }
    };

    MemberLevelBiz.OnCallBackListener mMemberLevelListener = new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean confidentialLevelBean) {
            // A department_leader value of 1 marks the user as a leader; the result is stored
            // under "department_leader".
            boolean isDepartmentLeader = confidentialLevelBean.getDepartment_leader() == 1;
            SPUtils.put(OATaskMineActivity2.this, "department_leader", isDepartmentLeader);
            // A leader gets the release and right-side buttons even without the permission extra;
            // the buttons are never hidden here.
            if (!permission && isDepartmentLeader) {
                findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
                findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {

        }
    };
    UserAchievementsCountBiz.OnListener mCountListener = new UserAchievementsCountBiz.OnListener() {

        @Override
        public void onSuccess(UserAchievementsCountBean userAchievementsCountBean) {
            setHeadView(userAchievementsCountBean);
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {
            ToastUtil.show(OATaskMineActivity2.this, errorMsg);
        }
    };

    /**
     * Attaches one listener to every given view; used to route all clicks to onClick.
     */
    public void setViewsOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    private void setAdapterAndNubRedLine(OAMyTaskAllStasuListBean taskAllListBean) {
        // Only a flag value of exactly 1 counts as set; any other value, including 0, clears it.
        redLines.set(0, taskAllListBean.data.approvalRedLable == 1 ? true : false);
        redLines.set(1, taskAllListBean.data.goingRedLable == 1 ? true : false);
        redLines.set(2, taskAllListBean.data.completedRedLable == 1 ? true : false);
        redLines.set(3, taskAllListBean.data.abortedRedLable == 1 ? true : false);

        // Titles are changed in place; the adapter sees them only when successCount reaches 4. For
        // example, approvalNum 3 gives "待审核\n3".
        titleList.set(0, "待审核\n" + taskAllListBean.data.approvalNum);
        titleList.set(1, "进行中\n" + taskAllListBean.data.goingNum);
        titleList.set(2, "已完成\n" + taskAllListBean.data.completedNum);
        titleList.set(3, "失败的\n" + taskAllListBean.data.abortedNum);

        // All four fragments are refilled at once, so any tab shows the new category's data
        // without waiting for a page change.
        unCheckFragment.setAdapterList(OATaskMineActivity2.this, taskAllListBean.data.approval);
        ongoingFragment.setAdapterList(OATaskMineActivity2.this, taskAllListBean.data.going);
        finishFragment.setAdapterList(OATaskMineActivity2.this, taskAllListBean.data.completed);
        loserFragment.setAdapterList(OATaskMineActivity2.this, taskAllListBean.data.aborted);


        // Each tab's dot label is shown when its flag is 1 and removed from layout (GONE)
        // otherwise.
        if (taskAllListBean.data.approvalRedLable == 1) {
            unCheckTv.setVisibility(View.VISIBLE);
        } else {
            unCheckTv.setVisibility(View.GONE);
        }
        if (taskAllListBean.data.goingRedLable == 1) {
            ongoingTv.setVisibility(View.VISIBLE);
        } else {
            ongoingTv.setVisibility(View.GONE);
        }
        if (taskAllListBean.data.completedRedLable == 1) {
            finishTv.setVisibility(View.VISIBLE);
        } else {
            finishTv.setVisibility(View.GONE);
        }
        if (taskAllListBean.data.abortedRedLable == 1) {
            loserTv.setVisibility(View.VISIBLE);
        } else {
            loserTv.setVisibility(View.GONE);
        }

    }

    private void setViewValueAndVisible(TextView view, int i) {//大于0时显示红点,否则隐藏
        // The text is always written. A count of 0 or a negative count hides the badge, while 5
        // shows "5".
        view.setText("" + i);
        if (i > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread, so the callbacks it starts touch views as the other handlers do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage messageEvent) {
        if (messageEvent.type == EventBusConfig.UP_TASK_DETAIL || messageEvent.type == EventBusConfig.UP_TASK_LIST) {
            // Resetting to 0 makes the title push wait for all four fresh responses. The selected
            // category is kept, so its tabs refresh when its response arrives.
            successCount=0;
            go2Request();
        }
    }

}
