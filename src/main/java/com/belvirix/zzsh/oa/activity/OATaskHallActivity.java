/*
 * Runs the task hall screen: it builds three task-list fragments for statuses 0, 1 and 2 in a
 * ViewPager whose tab titles carry counts, fills those counts and a total from GetTaskIndexBiz,
 * and fades a title in as the content scrolls. In initialize the adapter is built before the
 * counts are requested, because updateTop writes into that adapter. Role flags from SPUtils, the
 * launching intent's permission extra and the member-level reply decide which buttons show and
 * where clicks lead. An EventBus subscription reloads the counts and resets the first fragment
 * when task lists change.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CreateTaskSelectDialogActivity;
import com.belvirix.zzsh.bean.TaskMemberCheckBean;
import com.belvirix.zzsh.biz.TaskMemberCheckBiz;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.fragment.OATaskStatusNewFragment;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.DragScrollLayout.DragScrollAdapter;
import com.belvirix.zzsh.widget.DragScrollLayout.DragScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务大厅
 */

public class OATaskHallActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{


        private ViewPager mViewPage;
        private TabLayout mTabLayout;
        private TextView tv_online;
        private TextView tv_offline;
        /**
         * Tab titles, one per page in the same order as mFragments; each is a label, a newline and
         * a count, starting at 0 and overwritten by updateTop.
         */
        private ArrayList<String> titleList = new ArrayList<>();
        private List<Fragment> mFragments = new ArrayList<>();
    private DragScrollAdapter adapter;
    private TextView tv_count;
    private int viewpagePostition =0;
    private TextView rightTv;
    private TextView tvLook;
    private TextView tvOnGoing;
    private TextView tvFinish;
    private TextView getTv,orgoingTv;
    private TextView finishTv;
    private LinearLayout parentLayout;
    /**
     * Selected and unselected text colours, resolved in initialize and applied in onPageSelected.
     */
    private int selCl;
    private int unselCl;
    private LinearLayout lineLayout;
    private OATaskStatusNewFragment getFragment;
    private OATaskStatusNewFragment orgingFragment;
    private OATaskStatusNewFragment finishFragment;
    /**
     * Role flags read from SPUtils in initialize; either one lets the ongoing and finished buttons
     * open their screens whatever confidential_level is.
     */
    private boolean originator;
    private GetTaskIndexBiz mGetTaskIndexBiz;
    private boolean superManager;
        /**
         * Level read from SPUtils with default 0; level 0 blocks the ongoing and finished screens,
         * and level 5 makes them open with a false flag.
         */
        private int confidential_level;
    private LinearLayout topLayout;
    private TextView titleTv;
    /**
     * Height of topLayout in pixels, 0 until the delayed runnable measures it; it is the scroll
     * distance over which the title fades in.
     */
    private int topHeight = 0;
    private Handler mHandle = new Handler();
    private DragScrollLayout dragContentLayout;
    private TaskMemberCheckBiz memberCheckBiz;
        /**
         * Result of the member check, null until TaskMemberCheckBiz answers; it is passed as an
         * extra when a task is created.
         */
        private TaskMemberCheckBean mMemberCheckBean;
        /**
         * Taken from the launching intent's "extra:permission" extra; when true, the member-level
         * reply never reveals the release and library buttons.
         */
        private boolean permission;
        private TextView releaseTv;
        private TextView taskLibraryTv;


        @Override
        protected void onCreate(Bundle savedInstanceState, String tag) {
            setContentView(R.layout.oa_activity_task_hall);
            // Registered here and unregistered in onDestroy, so upDate receives task-list events
            // only while the activity exists.
            EventBusUtils.register(this);
        }

        @Override
        protected void findView() {
            // Placeholder counts of 0 give the tabs text before updateTop replaces them.
            titleList.add("悬赏任务\n0");
            titleList.add("进行中任务\n0");
            titleList.add("已完成任务\n0");
            tv_count = findViewById(R.id.tv_count);
            tvOnGoing = findViewById(R.id.tvOnGoing);
            tvFinish = findViewById(R.id.tvFinish);
            releaseTv = findViewById(R.id.tv_release);
            taskLibraryTv = findViewById(R.id.taskLibraryTv);

            // Each fragment is given its status; only the first is built with the argument 1, and
            // it is the only one upDate resets.
            getFragment = new OATaskStatusNewFragment(1);
            getFragment.setmTaskStatus(0);
            orgingFragment = new OATaskStatusNewFragment();
            orgingFragment.setmTaskStatus(1);
            finishFragment = new OATaskStatusNewFragment();
            finishFragment.setmTaskStatus(2);
            mFragments.add(getFragment);
            mFragments.add(orgingFragment);
            mFragments.add(finishFragment);

            mViewPage = findViewById(R.id.mViewPager);
            mTabLayout = findViewById(R.id.mTableLayout);
            tv_online = findViewById(R.id.tv_online);
            tv_offline = findViewById(R.id.tv_offline);
            rightTv = findViewById(R.id.right_tv);
            tvLook = findViewById(R.id.tvLook);

            getTv = findViewById(R.id.getTv);
            orgoingTv = findViewById(R.id.orgoingTv);
            finishTv = findViewById(R.id.finishTv);
            parentLayout = findViewById(R.id.parentSelectLayout);
            lineLayout = findViewById(R.id.lineLayout);
            topLayout = findViewById(R.id.topLayout);
            titleTv = findViewById(R.id.tvTitle);
            dragContentLayout = findViewById(R.id.dragContentLayout);
            // The title starts invisible and changes only through the scroll listener below.
            titleTv.setAlpha(0);
            // topLayout has no height before it is laid out, so its height is read after a 100 ms
            // delay instead of here.
            mHandle.postDelayed(runnable, 100);
            dragContentLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= 0) {
                        titleTv.setAlpha(0);
                    }

                    if (scrollY >= topHeight) {
                        titleTv.setAlpha(1);
                    }

                    // Between the two limits the alpha grows linearly; with topHeight 200 and
                    // scrollY 50 it is 50 / 200 = 0.25.
                    if (scrollY > 0 && scrollY < topHeight) {
                        alpha = (float) scrollY / (float) topHeight;
                        titleTv.setAlpha(alpha);
                    }
                }
            });


        }

        @Override
        protected void initialize() {
            originator = (boolean)SPUtils.get(mContext,"originator",false);
            superManager = (boolean)SPUtils.get(mContext,"superManager",false);
            permission = getIntent().getBooleanExtra("extra:permission", false);
            // Persists the permission flag in SPUtils under "task_auth".
            SPUtils.put(mContext,"task_auth",permission);
            selCl = ContextCompat.getColor(mContext,R.color.blue_txt);
                unselCl = ContextCompat.getColor(mContext,R.color.commo_text_color);
                tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tvLook.getPaint().setAntiAlias(true);//抗锯齿
                confidential_level = (int)SPUtils.get(mContext,"confidential_level",0);

            // Fetches the member level asynchronously; failures are ignored, so the release and
            // library buttons then keep the visibility the layout gives them.
            new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
                    @Override
                    public void onSuccess(ConfidentialLevelBean bean) {
                        boolean department_leader = bean.getDepartment_leader()==1 ? true : false;//是否部门负责人(0不是、1是)
                        SPUtils.put(mContext,"department_leader",department_leader);
                        // Both buttons are revealed only for a department leader whose intent did
                        // not grant permission.
                        if (!permission && department_leader){
                            findViewById(R.id.tv_release).setVisibility(View.VISIBLE);
                            findViewById(R.id.taskLibraryTv).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg, int errorCode) {
                    }
                }).request();

                // Marks the first selector child and its underline before any click.
                setViewSelected(0);
                // Must run before initGetData, since the count callback calls
                // adapter.setTitleList.
                setTabAdapter();
                //设置监听
                setViewsOnClick(this, findViewById(R.id.taskLibraryTv),findViewById(R.id.tv_release),
                        findViewById(R.id.left_img_btn), rightTv, tvLook,tvOnGoing,tvFinish,
                        getTv,orgoingTv,finishTv);

            initGetData();
            memberCheck();

        }
    //团队成员普通权限检查
    private void memberCheck() {
        // The biz object is created once and reused on later calls.
        if(memberCheckBiz==null){
            memberCheckBiz = new TaskMemberCheckBiz(mMemberCheckBiz);
        }
        memberCheckBiz.request();
    }
    TaskMemberCheckBiz.OnCheckListener mMemberCheckBiz =new  TaskMemberCheckBiz.OnCheckListener() {
        @Override
        public void onSuccess(TaskMemberCheckBean bean) {
            mMemberCheckBean = bean;
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {
            ToastUtil.show(mContext,errorMsg);
        }
    };

 /**
  * Last alpha computed by the scroll listener; only the partial-scroll branch writes it.
  */
 float alpha = 0;//透明度

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            topHeight = topLayout.getHeight();
        }
    };

    private void initGetData() {
        if(mGetTaskIndexBiz==null){
            mGetTaskIndexBiz = new GetTaskIndexBiz(mGetTaskIndexListener);
        }
        // Requests the counts with arguments 1, 0, 0; upDate repeats the request with 1, 0, 30.
        mGetTaskIndexBiz.request(1, 0, 0);
    }

    GetTaskIndexBiz.OnListener mGetTaskIndexListener =new  GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean bean) {
            // A null reply leaves the placeholder counts in place, and a failure is ignored the
            // same way.
            if(bean!=null){
                updateTop(bean);
            }
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {

        }
    };


        public void updateTop(GetTaskIndexBean bean){
                // The last three characters, "（个）", get an absolute text size; for allTaskNum 12
                // the text is "12（个）" and the span covers indices 2 to 5.
                String s = bean.allTaskNum+"（个）";
                SpannableString span = new SpannableString(s);
                span.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal)),
                        s.length()-3,s.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                tv_count.setText(span);
                // Replaces each tab title with its label plus the new count, then hands the list
                // back to the adapter.
                titleList.set(0, "悬赏任务\n"+bean.canGetNum);
                titleList.set(1, "进行中任务\n"+bean.goingTask);
                titleList.set(2, "已完成任务\n"+bean.isDone);
            adapter.setTitleList(titleList);
        }
        @Override
        public void onPageSelected(int position) {
            // Only page 0 highlights tv_online; pages 1 and 2 both highlight tv_offline.
            if( position == 0 ) {
                tv_online.setTextColor(selCl);
                tv_offline.setTextColor(unselCl);
            } else{
                tv_online.setTextColor(unselCl);
                tv_offline.setTextColor(selCl);
            }

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onResume() {
            super.onResume();

        }


        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tvOnGoing : //进行时任务
                    // Privileged roles always open the ongoing list with flag true; otherwise
                    // level 0 is refused, and any other level opens with a flag that is false only
                    // for level 5, so level 3 gives true.
                    if(originator||superManager){
                        OATaskTypeActivity.startAct(mContext, 1,true);
                        break;
                    }
                    if(confidential_level==0){
                        ToastUtil.showLong(mContext,"您无机要等级，无法进入此页面");
                        break;
                    }
                    boolean goingTrue = confidential_level!=5;
                    OATaskTypeActivity.startAct(mContext, 1,goingTrue);
                    break;
                case R.id.tvFinish : //已完成任务
                    // Same rule as the ongoing case, with type 2.
                    if(originator||superManager){
                        OATaskTypeActivity.startAct(mContext, 2,true);
                        break;
                    }
                    if(confidential_level==0){
                        ToastUtil.showLong(mContext,"您无机要等级，无法进入此页面");
                        break;
                    }
                    boolean finishTrue = confidential_level!=5;
                    OATaskTypeActivity.startAct(mContext, 2,finishTrue);

                    break;
                case R.id.left_img_btn://返回
                    mContext.finish();
                    break;
                case R.id.tvLook://任务查看
                    startActivity(new Intent(mContext,OATaskStatisticalActivity.class));
                    break;
                case R.id.tv_release: //发布任务
                    // Here the level defaults to 5 when unset, unlike the 0 default read in
                    // initialize.
                    int mConfidentialLevel = (int) SPUtils.get(mContext, "confidential_level",5);
                    // Levels 0 to 4 open CreateTaskSelectDialogActivity, level 5 opens
                    // OATaskCreatMyselfActivity, and any other value does nothing; both screens
                    // report back under CREATE_TASK_CODE.
                    if(mConfidentialLevel<5&&mConfidentialLevel>=0) {
                            Intent creatTeamIntent = new Intent(OATaskHallActivity.this, CreateTaskSelectDialogActivity.class);
                            // mMemberCheckBean is still null if the member check has not answered
                            // yet.
                            creatTeamIntent.putExtra(IntentConfig.CHECK_BEAN,mMemberCheckBean);
                            startActivityForResult(creatTeamIntent, IntentConfig.CREATE_TASK_CODE);
                    }else if(mConfidentialLevel == 5){
                        Intent mIntent = new Intent(OATaskHallActivity.this, OATaskCreatMyselfActivity.class);
                        mIntent.putExtra(IntentConfig.CHECK_BEAN,mMemberCheckBean);
                        startActivityForResult(mIntent, IntentConfig.CREATE_TASK_CODE);
                    }

                    break;
                case R.id.getTv:

                        // These three cases only move the selection mark; they do not change the
                        // ViewPager page.
                        setViewSelected(0);

                    break;
                case R.id.orgoingTv:

                        setViewSelected(1);

                    break;
                case R.id.finishTv:
                    setViewSelected(2);
                    break;
                case R.id.taskLibraryTv: //任务库
                    startActivity(new Intent(mContext,OATaskLibraryListActivity.class));

                    break;
            }
        }
    /**
     * Selects child p of parentLayout and shows only the matching child of lineLayout; lineLayout
     * needs at least as many children as parentLayout, and a p outside the range clears every
     * selection.
     */
    private void setViewSelected(int p){
        int childCount = parentLayout.getChildCount();
        for(int i =0;i<childCount;i++){
            if(i==p){
                parentLayout.getChildAt(i).setSelected(true);
                lineLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }else{
                parentLayout.getChildAt(i).setSelected(false);
                lineLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }


        }

    }
        /**
         * 设置ViewPage的适配器
         */
        private void setTabAdapter() {
            // The adapter receives the same titleList instance that updateTop later edits.
            adapter = new DragScrollAdapter(getSupportFragmentManager(), mFragments, titleList);
            mViewPage.setAdapter(adapter);
            mViewPage.addOnPageChangeListener(this);
            // Binding the TabLayout makes its tabs follow the adapter's pages and titles.
            mTabLayout.setupWithViewPager(mViewPage);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Drops the pending height runnable so it cannot run after the activity is destroyed.
            mHandle.removeCallbacksAndMessages(null);
            EventBusUtils.unRegister(this);
        }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message){
        // On a task-list change, reloads the counts and resets only the first fragment, using the
        // biz instance created in initGetData.
        if(message.type == EventBusConfig.UP_TASK_LIST ){
            mGetTaskIndexBiz.request(1, 0, 30);
            getFragment.onResetDataRefresh();
        }
    }
}
