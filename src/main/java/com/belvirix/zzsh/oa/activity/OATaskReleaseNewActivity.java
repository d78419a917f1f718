/*
 * Collects a task's title, content, photos, files, voice notes, level, time limit, end time,
 * participants, reviewer and linked tasks, then publishes it through OATaskReleaseBiz after a
 * confirmation dialog. findView binds the views and applies the personal-task layout. initialize
 * reads intent extras and preferences, adds the three upload fragments, builds the three avatar
 * grids and fills the level and loop wheels. It then either fetches a task-library entry by id or
 * applies a passed entry through updateUI. The fields type (4 personal, 1 reward) and
 * taskChildType (1 single, 2 multi, 3 team) decide what is visible, what is validated and which
 * requestNew form is used. submitTask validates the form and fills the request fields,
 * sendTaskDataDialog confirms, and submitData sends; isRequest blocks repeat submits until a
 * callback resets it.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.callback.GridItemTouchHelperCallback;
import com.belvirix.zzsh.callback.StartDragListener;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OATaskLibraryBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryBiz;
import com.belvirix.zzsh.oa.biz.OATaskReleaseBiz;
import com.belvirix.zzsh.oa.biz.PerformanceIndexBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.fragment.UploadVoiceFragment;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Function: 任务发布
 */
public class OATaskReleaseNewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Child type: 1 single, 2 multi-person, 3 team, as mapped by setTaskChildType and the tab
     * clicks in onClick. It starts at 1, which matches setSelectTaskType(singleTaskTv) in
     * initialize.
     */
    private int taskChildType = 1;
    private TextView teamTaskTv, singleTaskTv, moreTaskTv, task_tv_loop;
    private TextView taskTimeTv;
    private TextView taskJoinPeopleTv;
    private LinearLayout taskPersonLayout;
    /**
     * cbRWK feeds from_type and the task-library save in sendTaskDataDialog; cbXH shows or hides
     * the llLoop row and becomes is_loop; hideCheckbox drives isHideTask.
     */
    private CheckBox cbRWK, cbXH, hideCheckbox;
    private EditText taskPersonsNumEt;
    private LinearLayout alwaysLoopLayout;
    private CheckBox alwaysLoopCheckBox;
    /**
     * Read only when the SINGLE_TASK extra is true; when present, the page title changes and, in
     * isSingleTake mode, this member becomes the only participant.
     */
    private OAMemberListBean singleMemBerBean;
    private ScrollView scrollView;
    private TextView taskLevelTv, task_tv_relate, task_tv_dep;
    private EditText mTaskTitleEt; // 内容标题
    private EditText mEtContent; // 内容
    private RecyclerView taskJoinPeopleRecyclerView;
    private OAAddAvatarAdapter taskJoinPeopleAdapter;

    private UploadVoiceFragment mVoiceFragment;

    /**
     * 结束时间
     */
    private TextView mTvEnd;

    /**
     * Built once in initialize with onDateSetListener; it is always shown with the tag "end",
     * which onDateSet checks before writing mTvEnd.
     */
    private OATimePickerDialog mTimePickerDialog;

    /**
     * 任务时限（天、小时）
     */
    private int day, hour;

    /**
     * 发布人
     */
    private RecyclerView mRvPrincipal;

    /**
     * Single-select grid (setRadio(true)) whose taps open SelectMemberRadioActivity with request
     * code 290; it displays mPrincipalList.
     */
    private OAAddAvatarAdapter mPrincipalAdapter;

    /**
     * Backing list for the principal grid: cleared and refilled by result 290 and filled from the
     * library charger in updateUI. charger_id in submitTask is taken from the participant list
     * instead.
     */
    private ArrayList<OAMemberListBean> mPrincipalList;

    /**
     * 第一责任人,唯一
     */
    String charger_id;

    // 关联任务请求码
    private final int REQ = 99;

    /**
     * 详细任务
     */
    String content;

    /**
     * 是否循环
     */
    private String is_loop;

    /**
     * Read from the "originator" preference, default false; together with myLevel 1 or 2 it allows
     * the hide-task option to appear.
     */
    private boolean isCreart; // 是否为创始人

    /**
     * Set to "1" or "2" by dialogLoop (wheel position plus one) and copied from the library entry
     * when that entry loops.
     */
    private String is_mouth_effect = "1";// 1 立即生效，2 次月生效

    /**
     * Filled only by the department picker result (request 100, result 101); if nothing is picked
     * it stays null and is sent as null.
     */
    private String department_id;

    /**
     * Loop settings row: shown for personal tasks, hidden for reward tasks and for library types 2
     * and 3.
     */
    private LinearLayout llLoopSet;

    /**
     * 标题
     */
    String title;

    /**
     * 任务等级
     */
    private String task_level;


    /**
     * 审核人
     */
    String checker_id;

    /**
     * 时间
     */
    private String taskTime;

    /**
     * 开始时间，传服务器默认开始时间为当前时间
     */
    String start_time;

    /**
     * 结束时间
     */
    String end_time;

    /**
     * 当发布人有多个或者团队任务参与人选择多个时带上此参数
     */
    String partin_ids;

    /**
     * Supplies annexIds at submit time; updateUI preloads it from the library entry.
     */
    private UploadAnnexFragment mAnnexFragment;

    /**
     * picIds, annexIds and voiceBeans are taken from the three upload fragments at the end of
     * submitTask and passed as they are to requestNew and to the library edit.
     */
    ArrayList<String> picIds;
    ArrayList<OAAnnexBean> annexIds;
    ArrayList<OAVoiceBean> voiceBeans;

    /**
     * Created lazily by either getTaskLibraryBean or editTaskLibraryBean; both share
     * taskLibraryCallback.
     */
    private OATaskLibraryBiz oaTaskLibraryBiz;
    /**
     * Library id from "extra:id"; it is fetched when no bean was passed, and it is the key for
     * editTaskLibraryBean.
     */
    private String libId;
    /**
     * Library template used to prefill the form; null when the page starts empty and no id was
     * given.
     */
    private OATaskLibraryBean libBean;
    /**
     * tasksPersonalLayout and tasksRewardLayout act as two tabs; setTaskLayout marks one selected
     * and the other not.
     */
    private LinearLayout tasksPersonalLayout;
    private LinearLayout tasksRewardLayout;

    /**
     * Same SINGLE_TASK extra as above; when true, initialize hides the title and type rows and
     * locks the participant grid to singleMemBerBean.
     */
    private boolean isSingleTake; // 是否为单独发布
    /**
     * From the LIB_TYPE extra, default 0. Type 1 lets cbRWK write back into the library. Type 2
     * blocks changes to task type and child type. Types 2 and 3 clear and hide the loop and
     * library options in updateUI.
     */
    private int libType = 0;
    /**
     * "1" only when cbRWK is checked and libType is not 1; otherwise "0".
     */
    private String from_type;

    /**
     * Visible only when the type is 4, the single tab is selected and the user is level 1 or 2 or
     * the originator; the same test is repeated in initialize, setTaskLayout and
     * setSelectTaskType.
     */
    private LinearLayout setHideTaskLayout; // 设置隐藏任务层
    /**
     * 1 means hidden and 2 means normal; setSelectTaskType resets it to 2 whenever the child type
     * changes.
     */
    private int isHideTask = 2;
    /**
     * Cached achievement settings, read in initialize and used only to build the five level
     * labels.
     */
    private UserAchievementsCountBean.MouthSetBean mouthSetBean;
    /**
     * Attached to the participant grid for drag reordering; because index 0 becomes charger_id,
     * dragging changes who is in charge.
     */
    private ItemTouchHelper helper;
    private GridItemTouchHelperCallback helperCallback;

    /**
     * Created once on first use in showTeamUpLevelDialog and reused on later calls.
     */
    Dialog mFaceDialog;
    /**
     * From "confidential_level", default 5; the level wheel lists only levels myLevel through 5,
     * so a level-3 user sees B, C and D.
     */
    private int myLevel; // 登录人等级
    /**
     * 4 personal or 1 reward; read from "extra:type_id" (default 4) and later overwritten by
     * setTaskLayout and updateUI.
     */
    private int type;

    public OATaskReleaseNewActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only the layout is set here; view lookup and the rest of the setup are in findView and
        // initialize.
        setContentView(R.layout.oa_activity_task_release_new);
    }

    /**
     * Handles request code 328, whose denial toast asks for camera permission: on a grant it calls
     * takePhoto on the picture fragment, and any other code does nothing beyond super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 328:
                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意
                    if (mPictureFragment != null)
                        mPictureFragment.takePhoto();
                } else {//用户拒绝
                    com.belvirix.zzsh.utils.ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
                }
                break;
        }
    }

    @Override
    protected void findView() {
        tasksPersonalLayout = (LinearLayout) findViewById(R.id.tasksPersonalLayout);
        tasksRewardLayout = (LinearLayout) findViewById(R.id.tasksRewardLayout);
        taskTimeTv = (TextView) findViewById(R.id.taskTimeTv);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        taskLevelTv = (TextView) findViewById(R.id.taskLevelTv);
        mRvPrincipal = (RecyclerView) findViewById(R.id.task_principal_grid);
        mTaskTitleEt = (EditText) findViewById(R.id.task_title_et);
        mEtContent = (EditText) findViewById(R.id.task_content_et);
        taskPersonsNumEt = (EditText) findViewById(R.id.taskPersonsNumEt);
        mTvEnd = (TextView) findViewById(R.id.task_day_hour_tv);

        task_tv_relate = (TextView) findViewById(R.id.task_tv_relate);
        task_tv_dep = (TextView) findViewById(R.id.task_tv_dep);
        taskJoinPeopleRecyclerView = (RecyclerView) findViewById(R.id.taskJoinPeopleRecyclerView);
        mRvReviewer = (RecyclerView) findViewById(R.id.task_reviewer_grid);

        singleTaskTv = (TextView) findViewById(R.id.singleTaskTv);
        moreTaskTv = (TextView) findViewById(R.id.moreTaskTv);
        teamTaskTv = (TextView) findViewById(R.id.teamTaskTv);
        task_tv_loop = (TextView) findViewById(R.id.task_tv_loop);

        cbXH = (CheckBox) findViewById(R.id.cbXH);
        cbRWK = (CheckBox) findViewById(R.id.cbRWK);
        taskPersonLayout = (LinearLayout) findViewById(R.id.taskPersonLayout);
        taskJoinPeopleTv = (TextView) findViewById(R.id.taskJoinPeopleTv);
        alwaysLoopCheckBox = (CheckBox) findViewById(R.id.alwaysLoopCheckBox);
        llLoopSet = (LinearLayout) findViewById(R.id.llLoopSet);
        setHideTaskLayout = (LinearLayout) findViewById(R.id.setHideTaskLayout);
        hideCheckbox = (CheckBox) findViewById(R.id.hideCheckbox);
        alwaysLoopLayout = (LinearLayout) findViewById(R.id.alwaysLoopLayout);
        // Checked maps to isHideTask 1 and unchecked maps to 2; the value is sent with every
        // requestNew call.
        hideCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//隐藏
                    isHideTask = 1;
                } else {
                    isHideTask = 2;
                }
            }
        });

        // 设置默认值
        setTaskLayout(4);

        // Each view passed here goes to onClick, which dispatches on the view id.
        setViewsOnClick(this, findViewById(R.id.task_btn_end), findViewById(R.id.task_btn_level),
                findViewById(R.id.task_btn_relate), findViewById(R.id.task_btn_dep), findViewById(R.id.submitTaskTv), findViewById(R.id.task_btn_loop),
                singleTaskTv, moreTaskTv, teamTaskTv, alwaysLoopCheckBox, findViewById(R.id.taskTimeRLayout),
                tasksPersonalLayout, tasksRewardLayout);
    }

    /**
     * Created in initialize with taskReleaseCallBack; every publish request goes through it.
     */
    private OATaskReleaseBiz mTaskReleaseBiz;
    private UploadPictureFragment mPictureFragment;
    private RecyclerView mRvReviewer;
    /**
     * Single-select reviewer grid whose picker returns with request code 292; it displays
     * mReviewerList.
     */
    private OAAddAvatarAdapter mReviewerAdapter;
    private ArrayList<OAMemberListBean> mReviewerList;

    /**
     * Set true when the confirm button is pressed; submitTask returns at once while it is true. It
     * is cleared by both release callbacks and by a failed library fetch.
     */
    private boolean isRequest = false;


    /**
     * 关联任务
     */
    private List<OATaskRelationBean> relevance = new ArrayList<>();

    /**
     * Wheel index into items, -1 for none. With myLevel 2 and task_level "4", items is A, B, C, D
     * and the index is 4 - 2 = 2, which is C.
     */
    private int selectedIndex = -1;
    private String sLevelContnet;
    private String aLevelContnet;
    private String bLevelContnet;

    @Override
    protected void initialize() {
        if (getIntent().getBooleanExtra(IntentConfig.SINGLE_TASK, false)) {
            singleMemBerBean = getIntent().getParcelableExtra(IntentConfig.MEMBER_BEAN);
        }
        if (singleMemBerBean != null) {
            ((TextView) findViewById(R.id.title_title_tv)).setText("发布个人任务 ");
        } else {
            ((TextView) findViewById(R.id.title_title_tv)).setText("发布任务 ");
        }
        // Must run before setTaskLevelContent, which builds the level labels from this bean.
        mouthSetBean = DaoSharedPreferences.getInstance().getAchievementsInfo();
        // With the default of 5, a user with no stored level is offered only level D.
        myLevel = (Integer) SPUtils.get(this, "confidential_level", 5);
        isCreart = (boolean) SPUtils.get(this, "originator", false);


        // Library id, library bean, single mode, preset level and task type all come from the
        // starting intent; the type defaults to 4 (personal).
        libId = getIntent().getStringExtra("extra:id");
        libBean = (OATaskLibraryBean) getIntent().getSerializableExtra("extra:bean");
        isSingleTake = getIntent().getBooleanExtra(IntentConfig.SINGLE_TASK, false);
        task_level = getIntent().getStringExtra(IntentConfig.TASK_LEVEL);
        type = getIntent().getIntExtra("extra:type_id", 4);

        libType = getIntent().getIntExtra(IntentConfig.LIB_TYPE, 0);

        // Runs before the level loop below, which copies these label strings into levelTexts.
        setTaskLevelContent();

        FragmentManager fragmentManager = getSupportFragmentManager();
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setTipShowContnet("添加照片");
        // The three upload fragments are added into their containers here; updateUI posts its
        // preload calls so that they run after these commits.
        fragmentManager.beginTransaction().add(R.id.task_add_picture, mPictureFragment).commit();

        mAnnexFragment = UploadAnnexFragment.newInstance();
        fragmentManager.beginTransaction().add(R.id.task_add_annex, mAnnexFragment).commit();

        mVoiceFragment = UploadVoiceFragment.newInstance();
        // The voice listener is registered but ignores the hasVoice flag.
        mVoiceFragment.setmOnvoiceChangeListener(new UploadVoiceFragment.OnvoiceChangeListener() {
            @Override
            public void onhasVoice(boolean hasVoice) {

            }
        });
        fragmentManager.beginTransaction().add(R.id.task_add_voice, mVoiceFragment).commit();


        // Both lists must exist before initPrincipal and initReviewer, which hand them to the
        // adapters.
        mPrincipalList = new ArrayList<>();
        mReviewerList = new ArrayList<>();

        initPrincipal();

        initParticipant();

        initReviewer();

        mTaskReleaseBiz = new OATaskReleaseBiz(taskReleaseCallBack);

        // Type.ALL picker; its result arrives in onDateSetListener.
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(onDateSetListener).setType(Type.ALL).build();

        // Clears and refills the wheel data in parallel lists: with myLevel 3 the loop adds B, C,
        // D to items and the matching labels to levelTexts.
        items.clear();
        levelTexts.clear();
        for (int i = myLevel; i <= 5; i++) {
            if (i == 1) {
                items.add("S");
                levelTexts.add(sLevelContnet);
            } else if (i == 2) {
                items.add("A");
                levelTexts.add(aLevelContnet);
            } else if (i == 3) {
                items.add("B");
                levelTexts.add(bLevelContnet);
            } else if (i == 4) {
                items.add("C");
                levelTexts.add(cLevelContnet);
            } else if (i == 5) {
                items.add("D");
                levelTexts.add(dLevelContnet);
            }

            // A preset task_level must be numeric for parseInt; when it matches, the label is
            // shown and the wheel starts on it.
            if (!TextUtils.isEmpty(task_level) && Integer.parseInt(task_level) == i) {
                setTaskTv(i);
                // Converts a level to a wheel position: level 5 with myLevel 3 gives index 2.
                selectedIndex = i - myLevel;
            }
        }


        // Day choices 0 through 365 (366 entries), and hour choices 0 through 23 in the loop
        // below.
        for (int i = 0; i < 366; i++) {
            daysList.add(i);
        }

        for (int i = 0; i < 24; i++) {
            hoursList.add(i);
        }

        loopTexts.clear();
        // The order matters: position 0 becomes is_mouth_effect "1" (immediate) and position 1
        // becomes "2" (next month) in dialogLoop.
        loopTexts.addAll(Arrays.asList(new String[]{"立即生效", "次月生效"}));

        // Shows the loop-effect row only while looping is checked.
        cbXH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findViewById(R.id.llLoop).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.llLoop).setVisibility(View.GONE);
                }
            }
        });


        // Starts on the single-person tab; the hide-option visibility is then computed from the
        // resulting selection.
        setSelectTaskType(singleTaskTv);
        setHideTaskLayout.setVisibility(type == 4
                && singleTaskTv.isSelected()
                && (myLevel == 1 || myLevel == 2 || isCreart) ? View.VISIBLE : View.GONE);

        // 拖动排序条目
        helper = new ItemTouchHelper(getGridItemTouchHelperCallback());
        // Enables drag-to-reorder on the participant grid; drags start only from the long-click
        // listener in initParticipant.
        helper.attachToRecyclerView(taskJoinPeopleRecyclerView);

        // 获取登录人考核成绩
        getAchievementInfo();


        // Single-member mode: the title and type rows are hidden and the participant list is
        // replaced by the one member from the intent.
        if (isSingleTake) {
            singleMemBerBean = getIntent().getParcelableExtra(IntentConfig.MEMBER_BEAN);

            // 参与人
            findViewById(R.id.taskTitleLayout).setVisibility(View.GONE);
            findViewById(R.id.taskTypeLayout).setVisibility(View.GONE);

            taskJoinPeopleAdapter.setIscanchange(false);
            taskJoinPeopleAdapter.clear();
            taskJoinPeopleAdapter.add(new OAMemberListBean(singleMemBerBean.id, singleMemBerBean.name, singleMemBerBean.avatar));
        }


        // Without a bean but with an id, the entry is fetched asynchronously and updateUI runs
        // from taskLibraryCallback; with a bean, the form is filled at once.
        if (libBean == null && !TextUtils.isEmpty(libId)) {

            getTaskLibraryBean();

        } else if (libBean != null) {

            updateUI();

        }
    }

    /**
     * 设置是个人任务还是悬赏任务
     *
     * @param type 1.悬赏,4个人
     */
    private void setTaskLayout(int type) {
        // For a library task of type 2, switching to a different task type only shows the "cannot
        // modify" toast and leaves everything as it was.
        if (libType == 2 && libBean != null && libBean.task_type != type) {
            ToastUtil.show(this, "回收类的任务，无法修改");
            return;
        }

        // Personal task: participants are shown, daily looping is cleared, loop settings are shown
        // and both tips are hidden.
        if (type == 4) {
            this.type = type;

            tasksPersonalLayout.setSelected(true);
            tasksRewardLayout.setSelected(false);
            setHideTaskLayout.setVisibility(this.type == 4
                    && singleTaskTv.isSelected()
                    && (myLevel == 1 || myLevel == 2 || isCreart) ? View.VISIBLE : View.GONE);

            findViewById(R.id.ll_participant).setVisibility(View.VISIBLE); // 任务参与人显示出来
            alwaysLoopCheckBox.setChecked(false);
            llLoopSet.setVisibility(View.VISIBLE);
            findViewById(R.id.companyTimeTipTv).setVisibility(View.GONE);

            findViewById(R.id.moreTaskTipTv).setVisibility(View.GONE);
        } else if (type == 1) {

            // A reward task cannot be a team task, so while the team tab is selected this shows
            // the placeholder dialog and keeps the current type.
            if (teamTaskTv.isSelected()) {//团队任务不可选择
                showTeamUpLevelDialog();
                return;
            }

            this.type = type;

            tasksPersonalLayout.setSelected(false);
            tasksRewardLayout.setSelected(true);

            alwaysLoopLayout.setVisibility(View.GONE);

            setHideTaskLayout.setVisibility(View.GONE);

            findViewById(R.id.ll_participant).setVisibility(View.GONE); // 悬赏任务不用选择参与人
            // For reward tasks the multi-person tab forces daily looping on, which makes
            // submitData use its looping request form.
            if (moreTaskTv.isSelected()) {
                alwaysLoopCheckBox.setChecked(true);
                findViewById(R.id.moreTaskTipTv).setVisibility(View.VISIBLE);
            } else {
                alwaysLoopCheckBox.setChecked(false);
                findViewById(R.id.moreTaskTipTv).setVisibility(View.GONE);
            }


            llLoopSet.setVisibility(View.GONE);
            findViewById(R.id.companyTimeTipTv).setVisibility(View.VISIBLE);
        }

        // Both types clear the time limit and end time, because the two are linked differently:
        // personal tasks derive one from the other, while reward tasks send the limit in seconds.
        taskTimeTv.setText("");
        mTvEnd.setText("");
    }


    /**
     * Selects exactly one of the three child-type tabs and then adjusts the loop, tip and
     * participant label for the current type. It always clears the hide checkbox.
     */
    private void setSelectTaskType(View view) {
        singleTaskTv.setSelected(false);
        moreTaskTv.setSelected(false);
        teamTaskTv.setSelected(false);

        view.setSelected(true);

        if (type == 1) {
            llLoopSet.setVisibility(View.GONE);
            if (moreTaskTv.isSelected()) {
                alwaysLoopCheckBox.setChecked(true);
                findViewById(R.id.moreTaskTipTv).setVisibility(View.VISIBLE);
            } else {
                alwaysLoopCheckBox.setChecked(false);
                findViewById(R.id.moreTaskTipTv).setVisibility(View.GONE);
            }
        } else if (type == 4) {
            // The participant label tells the user that single allows one person, while the other
            // tabs allow several with the first as leader and drag sorting.
            if (view == singleTaskTv) {
                taskJoinPeopleTv.setText("任务参与人（仅限一人）");
            } else {
                taskJoinPeopleTv.setText("任务参与人（可多人参与，默认第一个是负责人）\n拖动可排序");
            }

            llLoopSet.setVisibility(View.VISIBLE);
            findViewById(R.id.moreTaskTipTv).setVisibility(View.GONE);
        }

        // The hide option requires a personal task on the single tab and a user of level 1 or 2,
        // or the originator.
        setHideTaskLayout.setVisibility(type == 4
                && view == singleTaskTv
                && (myLevel == 1 || myLevel == 2 || isCreart) ? View.VISIBLE : View.GONE);

        // The checkbox is cleared and isHideTask is reset together, so the flag cannot stay 1
        // after a tab change.
        hideCheckbox.setChecked(false);
        isHideTask = 2;
    }

    /**
     * Builds the five level labels from mouthSetBean: a score above zero is shown as a number,
     * otherwise "-". The integral points are fixed at 50, 40, 30, 20 and 10. With sScore 8 the
     * label reads "S级，8绩效分，50积分"; with sScore 0 it reads "S级，-绩效分，50积分".
     */
    private void setTaskLevelContent() {
        sLevelContnet = "S级，" + (mouthSetBean != null && mouthSetBean.sScore > 0 ? mouthSetBean.sScore : "-") + "绩效分，50积分";
        aLevelContnet = "A级，" + (mouthSetBean != null && mouthSetBean.aScore > 0 ? mouthSetBean.aScore : "-") + "绩效分，40积分";
        bLevelContnet = "B级，" + (mouthSetBean != null && mouthSetBean.bScore > 0 ? mouthSetBean.bScore : "-") + "绩效分，30积分";
        cLevelContnet = "C级，" + (mouthSetBean != null && mouthSetBean.cScore > 0 ? mouthSetBean.cScore : "-") + "绩效分，20积分";
        dLevelContnet = "D级，" + (mouthSetBean != null && mouthSetBean.dScore > 0 ? mouthSetBean.dScore : "-") + "绩效分，10积分";
    }

    /**
     * Copies a library entry into every part of the form; it does nothing when libBean is null.
     */
    private void updateUI() {
        if (libBean == null) {
            return;
        }

        // Type and child type are set first, so the libType 2 checks in setTaskLayout compare
        // equal values and pass.
        type = libBean.task_type;
        taskChildType = libBean.task_child_type;

        setTaskLayout(libBean.task_type);
        setTaskChildType(libBean.task_child_type);
        mTaskTitleEt.setText(libBean.title);
        mEtContent.setText(libBean.content);

        // Posting moves these preload calls to a later main-thread message, after the asynchronous
        // fragment commits from initialize have run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mPictureFragment.setShowEdit(libBean.pic);
                mAnnexFragment.setShowEdit(libBean.attach);
                mVoiceFragment.setShowEdit(libBean.voice);

            }
        });

        // task_level is overwritten only for positive levels, and setTaskTv ignores values outside
        // 1 to 5.
        if (libBean.task_level > 0) {
            task_level = "" + libBean.task_level; // 等级
        }
        setTaskTv(libBean.task_level);

        // 关联数据
        if (libBean.relevance_data != null && libBean.relevance_data.size() > 0) {
            task_tv_relate.setText("已关联");
            // Adds to relevance without clearing it first.
            relevance.addAll(libBean.relevance_data);
        }

        // The people count is copied even for single tasks, but submitTask reads it only for
        // reward multi or team tasks.
        taskPersonsNumEt.setText("" + libBean.task_member_num);

        // Loop state and its effect label are restored only when the entry loops (is_loop 1).
        cbXH.setChecked(libBean.is_loop == 1); // 周期设置
        if (libBean.is_loop == 1) {
            is_mouth_effect = "" + libBean.is_mouth_effect;
            task_tv_loop.setText(libBean.is_mouth_effect == 1 ? "立即生效" : "次月生效");
        }


        // Set after setTaskChildType, which clears the hide checkbox, so the library value is
        // kept.
        hideCheckbox.setChecked(libBean.is_infinite == 1);

        // The library checkbox starts checked when the entry's from_type is 1.
        cbRWK.setChecked(libBean.from_type == 1);

        if (libType != 0) {
            ((TextView) findViewById(R.id.saveOrUpLibTv)).setText("发布后更新在任务库中");
        }

        // Library types 2 and 3 always start without looping or library saving, and both option
        // rows are hidden.
        if (libType == 2 || libType == 3) {
            cbXH.setChecked(false);
            task_tv_loop.setText("");
            cbRWK.setChecked(false);
            llLoopSet.setVisibility(View.GONE);
            findViewById(R.id.llRWK).setVisibility(View.GONE);
        }


        // The library charger becomes the displayed principal when a name is present.
        if (!TextUtils.isEmpty(libBean.charger)) {
            OAMemberListBean chargerListBean = new OAMemberListBean();
            chargerListBean.id = "" + libBean.charger_id;
            chargerListBean.avatar = libBean.charger_avatar;
            chargerListBean.name = libBean.charger;
            mPrincipalList.add(chargerListBean);

            mPrincipalAdapter.setData(mPrincipalList);
        }

        // For child types other than single, the library charger is put at index 0 so it stays
        // charger_id; then every partin member follows. listBeans is what setData receives.
        taskJoinPeopleAdapter.clear();
        List<OAMemberListBean> listBeans = new ArrayList<>();
        if (taskChildType != 1) {
            listBeans.add(new OAMemberListBean("" + libBean.charger_id, libBean.charger, libBean.charger_avatar));
        }

        for (OATaskLibraryBean.PartinBean partinBean : libBean.partin) {
            OAMemberListBean oaMemberListBean = new OAMemberListBean("" + partinBean.member_id, partinBean.name, partinBean.avatar);
            listBeans.add(oaMemberListBean);
            taskJoinPeopleAdapter.add(oaMemberListBean);
        }

        taskJoinPeopleAdapter.setData(listBeans);

        // The library checker is shown as the reviewer when a name is present.
        if (!TextUtils.isEmpty(libBean.checker)) {
            OAMemberListBean chargerListBean = new OAMemberListBean();
            chargerListBean.id = "" + libBean.checker_id;
            chargerListBean.avatar = libBean.checker_avatar;
            chargerListBean.name = libBean.checker;
            mReviewerList.add(chargerListBean);

            mReviewerAdapter.setData(mReviewerList);
        }

    }

    /**
     * Maps child type 1, 2 or 3 to its tab; any other value leaves the tabs unchanged.
     */
    private void setTaskChildType(int type) {
        switch (type) {
            case 1:
                setSelectTaskType(singleTaskTv);
                break;
            case 2:
                setSelectTaskType(moreTaskTv);
                break;
            case 3:
                setSelectTaskType(teamTaskTv);
                break;
        }
    }

    /**
     * Shows the label for level 1 to 5 (S to D); any other level leaves the text unchanged.
     */
    private void setTaskTv(int level) {
        switch (level) {
            case 1:
                taskLevelTv.setText(sLevelContnet);
                break;
            case 2:
                taskLevelTv.setText(aLevelContnet);

                break;
            case 3:
                taskLevelTv.setText(bLevelContnet);

                break;
            case 4:
                taskLevelTv.setText(cLevelContnet);

                break;
            case 5:
                taskLevelTv.setText(dLevelContnet);
                break;
        }
    }

    /**
     * Shows the confirmation built by setSubmitDialogTip. Confirming marks a request in flight,
     * derives from_type and is_loop, optionally saves to the library, then publishes.
     */
    public void sendTaskDataDialog() {
        new CustomDialog.Builder(this).setMessage(setSubmitDialogTip()).setPositiveButton(R.string.dialog_comfirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isRequest = true;

                        // Example: libType 0 with the box checked gives "1"; libType 1 gives "0",
                        // and the checkbox then triggers the library edit instead.
                        from_type = (libType == 1 || !cbRWK.isChecked()) ? "0" : "1";

                        is_loop = cbXH.isChecked() ? "1" : "0";

                        /*保存到任务库中*/
                        if (libType == 1 && cbRWK.isChecked()) {
                            // The library edit and the publish request are both started here, and
                            // nothing orders their replies.
                            editTaskLibraryBean();
                        }
                        submitData();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Chooses one of three request forms. Reward tasks send the time limit in seconds with the
     * flag "1", using separate forms with and without daily looping. Personal tasks send end_time
     * with the flag "0" and empty trailing values.
     */
    private void submitData() {

        if (type == 1) {
            // Converts the limit to seconds: 1 day and 2 hours gives 86400 + 7200 = 93600.
            int task_time = day * 3600 * 24 + hour * 3600;
            //判断是否是每日循环任务
            if (!alwaysLoopCheckBox.isChecked()) {
                mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id, partin_ids, start_time, "", picIds, annexIds, voiceBeans, type + "", task_level, "1", department_id, relevance, from_type, is_loop, is_mouth_effect, taskChildType + "", isHideTask, end_time, task_time + "");
            } else if (alwaysLoopCheckBox.isChecked()) {
                mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id, partin_ids, start_time, "", picIds, annexIds, voiceBeans, type + "", task_level, "1", department_id, relevance, from_type, is_loop, is_mouth_effect, taskChildType + "", "1", task_time + "", isHideTask, end_time);
            }
        } else {
            mTaskReleaseBiz.requestNew(title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds, voiceBeans, type + "", task_level, "0", department_id, relevance, from_type, is_loop, is_mouth_effect, taskChildType + "", isHideTask, "", "");
        }
    }

    /**
     * 发布人
     */
    private void initPrincipal() {
        // Six avatars per row, with vertical scrolling disabled so the grid grows inside the outer
        // ScrollView.
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {// 禁止滑动
                return false;
            }
        };
        mRvPrincipal.setLayoutManager(linearLayoutManager);

        mPrincipalAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                // A removal is applied to both mPrincipalList and the adapter's list before
                // redrawing.
                mPrincipalList.remove(position);
                mPrincipalAdapter.getList().remove(position);
                mPrincipalAdapter.notifyDataSetChanged();
            }
        }, this);

        mPrincipalAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean oaMemberListBean) {
                // Any tap opens the single-member picker with "extra:is_self" true, and its result
                // comes back as request 290.
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(), 290);
            }
        });
        mPrincipalAdapter.setRadio(true);

        mRvPrincipal.setAdapter(mPrincipalAdapter);

        mPrincipalAdapter.setData(mPrincipalList);
    }


    private void initParticipant() {
        // Six columns, no vertical scrolling and nested scrolling off, so the page's ScrollView
        // handles all scrolling.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {// 禁止滑动
                return false;
            }
        };
        taskJoinPeopleRecyclerView.setLayoutManager(linearLayoutManager);
        taskJoinPeopleRecyclerView.setNestedScrollingEnabled(false);

        taskJoinPeopleAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                taskJoinPeopleAdapter.remove(position);
            }
        }, this);

        taskJoinPeopleAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean oaMemberListBean) {

                // Only the trailing slot opens the picker: with 3 members that slot is position 3,
                // and taps on existing avatars do nothing.
                if (position != taskJoinPeopleAdapter.getSize()) {
                    return;
                }

                // Ids of the current participants and reviewers are sent as otherMemberList,
                // together with the current list, so the picker knows who is already chosen.
                List<String> otherMemberList = new ArrayList<>();
                if (taskJoinPeopleAdapter.getSize() > 0) {
                    for (OAMemberListBean listBean : taskJoinPeopleAdapter.getList()) {
                        if (!TextUtils.isEmpty(listBean.id)) {
                            otherMemberList.add(listBean.id);
                        }
                    }
                }

                if (mReviewerAdapter.getSize() > 0) {
                    for (OAMemberListBean listBean : mReviewerAdapter.getList()) {
                        if (!TextUtils.isEmpty(listBean.id)) {
                            otherMemberList.add(listBean.id);
                        }
                    }
                }

                Intent intent = new Intent(OATaskReleaseNewActivity.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);

                // The single flag is sent only while the single-person tab is selected.
                if (singleTaskTv.isSelected())
                    intent.putExtra(IntentConfig.IS_SINGLE, true);

                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMemberList);
                intent.putParcelableArrayListExtra("extra:list", (ArrayList) taskJoinPeopleAdapter.getList());

                startActivityForResult(intent, 291);
            }
        });
        taskJoinPeopleAdapter.setOnItemLongClickListener(new EasyRVAdapter.OnItemLongClickListener<OAMemberListBean>() {
            @Override
            public void onItemLongClick(View view, int position, OAMemberListBean oaMemberListBean) {
                // Long press starts a drag for any item whose mTag is not 1.
                if (oaMemberListBean.mTag != 1) {
                    RecyclerView.ViewHolder mHolder = (RecyclerView.ViewHolder) view.getTag();
                    helper.startDrag(mHolder);
                }
            }
        });

        taskJoinPeopleRecyclerView.setAdapter(taskJoinPeopleAdapter);
    }

    private void initReviewer() {
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(this, 6) {
            @Override
            public boolean canScrollVertically() {// 禁止滑动
                return false;
            }
        };
        mRvReviewer.setLayoutManager(linearLayoutManager);
        mRvReviewer.setNestedScrollingEnabled(false);
        // A removed reviewer is taken out of mReviewerList and the grid is rebuilt from that list.
        mReviewerAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                mReviewerList.remove(position);
                mReviewerAdapter.setData(mReviewerList);
            }
        }, this);
        mReviewerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean oaTaskAddBean) {

                // Reviewer and participant ids are sent as otherMemberList; the picker is always
                // single-select, and its result comes back as request 292.
                List<String> otherMemberList = new ArrayList<>();
                for (OAMemberListBean listBean : mReviewerList) {
                    if (!TextUtils.isEmpty(listBean.id)) {
                        otherMemberList.add(listBean.id);
                    }
                }

                if (taskJoinPeopleAdapter.getSize() > 0) {
                    for (OAMemberListBean listBean : taskJoinPeopleAdapter.getList()) {
                        if (!TextUtils.isEmpty(listBean.id)) {
                            otherMemberList.add(listBean.id);
                        }
                    }
                }


                Intent intent = new Intent(OATaskReleaseNewActivity.this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) otherMemberList);
                intent.putParcelableArrayListExtra("extra:list", (ArrayList) mReviewerAdapter.getList());

                startActivityForResult(intent, 292);
            }
        });
        mReviewerAdapter.setRadio(true);
        mRvReviewer.setAdapter(mReviewerAdapter);
        mReviewerAdapter.setData(mReviewerList);
    }

    private Bundle getBundle() {
        // Marks the principal picker with "extra:is_self" true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:is_self", true);
        return bundle;
    }

    private String getID(ArrayList<OAMemberListBean> list) {
        // Joins every id with no skipping.
        return getID(list, false);
    }

    /**
     * Joins the non-empty ids with commas, skipping index 0 when isSub is true; it returns null
     * for a null or empty list or when no id remains. Ids "7", "", "9" give "7,9"; with isSub,
     * "7", "9", "12" give "9,12".
     */
    private String getID(ArrayList<OAMemberListBean> list, boolean isSub) {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder strings = new StringBuilder();

        if (isSub) {// 跳过第一个负责人,
            for (int i = 1; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).id)) {
                    strings.append(list.get(i).id);
                    strings.append(",");
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).id)) {
                    strings.append(list.get(i).id);
                    strings.append(",");
                }
            }
        }
        String id = strings.toString().trim();

        // Drops the trailing comma left by the loop above.
        return TextUtils.isEmpty(id) ? null : id.substring(0, strings.length() - 1);
    }

    /*任务等级*/
    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> levelTexts = new ArrayList<>();
    private String dLevelContnet;
    private String cLevelContnet;

    /**
     * 选择等级
     *
     */

    private void dialogSelType() {

        // Shows the level wheel starting at selectedIndex, maps the chosen letter back to level
        // "1" to "5", and shows the matching label from levelTexts.
        Util.alertBottomWheelCustomOption(this, "请选择任务等级", items, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                if (items.get(pos).equals("S")) {
                    task_level = "1";
                } else if (items.get(pos).equals("A")) {
                    task_level = "2";
                } else if (items.get(pos).equals("B")) {
                    task_level = "3";
                } else if (items.get(pos).equals("C")) {
                    task_level = "4";
                } else if (items.get(pos).equals("D")) {
                    task_level = "5";
                }

                // The position is kept so the wheel reopens on the last choice.
                selectedIndex = pos;
                taskLevelTv.setText(levelTexts.get(pos));
            }
        }, selectedIndex);
    }


    private ArrayList<Integer> daysList = new ArrayList<>();
    private ArrayList<Integer> hoursList = new ArrayList<>();

    /**
     * Custom dialog for a day and hour limit; it fills taskTimeTv and, for personal tasks, also
     * computes the end time.
     */
    private void dialogSelDayHours() {
        final View view = LayoutInflater.from(this).inflate(R.layout.oa_task_myself_time_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
        dialog.setContentView(view);

        // 天
        final EditText input1 = (EditText) view.findViewById(R.id.dialog_input_et1);

        // 小时
        final EditText input2 = (EditText) view.findViewById(R.id.dialog_input_et2);


        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one field is required; an empty field counts as 0.
                if (TextUtils.isEmpty(input1.getText().toString()) && TextUtils.isEmpty(input2.getText().toString())) {
                    ToastUtil.show(mContext, "请选择时限");
                    return;
                }

                day = TextUtils.isEmpty(input1.getText().toString()) ? 0 : Integer.valueOf(input1.getText().toString());
                hour = TextUtils.isEmpty(input2.getText().toString()) ? 0 : Integer.valueOf(input2.getText().toString());

                // Hours must be 0 to 23: the field is reset to "0" and the dialog stays open.
                if (hour > 23 || hour < 0) {
                    com.belvirix.zzsh.utils.ToastUtil.show(OATaskReleaseNewActivity.this, "小时不能大于23时");
                    input2.setText("0");
                    return;
                }

                // For example, 0 days and 5 hours gives "5小时", and 2 days and 0 hours gives
                // "2天0小时".
                taskTimeTv.setText((day > 0 ? day + "天" : "") + hour + "小时");

                // Personal tasks end at now plus the limit: at 10:00, 1 day and 3 hours gives
                // 13:00 on the next day.
                if (type == 4) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR_OF_DAY, day * 24 + hour);
                    String time = OATimeUtils.getTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
                    mTvEnd.setText(time);
                }


                dialog.dismiss();
            }
        });

        dialog.create();
        dialog.show();

    }

    /**
     * 周期任务生效
     *
     */
    private ArrayList<String> loopTexts = new ArrayList<>();
    private int loopIndex;

    /**
     * Wheel for the loop start; it stores is_mouth_effect as the position plus one and remembers
     * the position in loopIndex.
     */
    private void dialogLoop() {

        Util.alertBottomWheelCustomOption(this, "请选择生效时间", loopTexts, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                is_mouth_effect = (pos + 1) + "";
                loopIndex = pos;
                task_tv_loop.setText(loopTexts.get(pos));
            }
        }, loopIndex);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                backClearContentDialog();
                break;
            case R.id.moreTaskTv: {
                if (libType == 2 && libBean != null && libBean.task_child_type != 2) {
                    ToastUtil.show(this, "回收类的任务，无法修改");
                    return;
                }

                // Multi-person: the participant grid becomes multi-select, reward tasks force
                // daily looping on and personal tasks clear it.
                taskChildType = 2;
                setSelectTaskType(v);
                taskJoinPeopleAdapter.setRadio(false);
                if (type == 1) {
                    alwaysLoopCheckBox.setChecked(true);
                } else if (type == 4) {
                    alwaysLoopCheckBox.setChecked(false);
                }
                break;
            }
            case R.id.singleTaskTv:

                if (libType == 2 && libBean != null && libBean.task_child_type != 1) {
                    ToastUtil.show(this, "回收类的任务，无法修改");
                    return;
                }

                // Single-person: the participants are cleared, since only one is allowed, and the
                // grid switches to single-select.
                taskJoinPeopleAdapter.clear();
                taskChildType = 1;
                setSelectTaskType(v);
                taskJoinPeopleAdapter.setRadio(true);
                taskPersonLayout.setVisibility(View.GONE);

                break;
            case R.id.submitTaskTv:
                submitTask();
                break;
            case R.id.task_btn_end: // 结束时间
                // The "end" tag is what onDateSet checks before writing mTvEnd.
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
            case R.id.task_btn_level:// 选择难度

                dialogSelType();
                break;
            case R.id.task_btn_loop:// 循环

                dialogLoop();
                break;
            case R.id.task_btn_relate:// 任务关联任务
                // The current relevance list goes to the relation page, and its result returns
                // under REQ.
                startActivityForResult(new Intent(mContext, OATaskRelationActivity.class).putExtra("relevance", (Serializable) relevance), REQ);
                break;

            case R.id.taskTimeRLayout:

                dialogSelDayHours();
                break;

            case R.id.tasksPersonalLayout:
                setTaskLayout(4);
                break;
            case R.id.tasksRewardLayout:
                setTaskLayout(1);
                break;

            case R.id.task_btn_dep: {
                // The department picker answers with result code 101, which onActivityResult
                // checks before its RESULT_OK filter.
                Intent intent = new Intent(mContext, OAArchiveSelectDepActivity.class)
                        .putExtra("extra:from_archive", false);
                startActivityForResult(intent, 100);
                break;
            }

            case R.id.teamTaskTv:
                if (libType == 2 && libBean != null && libBean.task_child_type != 3) {
                    ToastUtil.show(this, "回收类的任务，无法修改");
                    return;
                }

                // A team task cannot be a reward task, so this shows the placeholder dialog and
                // keeps the current tab.
                if (type == 1) {//团队任务不可选择
                    showTeamUpLevelDialog();
                    return;
                }

                taskChildType = 3;
                setSelectTaskType(v);

                taskJoinPeopleAdapter.setRadio(false);

                break;
            default:
                break;
        }
    }

    private void showTeamUpLevelDialog() {
        // The dialog is built on the first call and shown again on later calls.
        if (mFaceDialog == null)
            mFaceDialog = new CustomDialog.Builder(this).setMessage("团队任务升级中，敬请期待").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        mFaceDialog.show();
    }

    /**
     * 生成发布确认提示
     *
     * @return 提示信息
     */
    private String setSubmitDialogTip() {

        // The count stays 1 except for a personal task on a tab other than single, where it is the
        // participant count.
        int personNum = 1; // 默认人数
        String myAchievementScore = ""; // 绩效得分
        String peopleTip, taskTypeTip, taskLevelStr;

        switch (type) {
            case 4:
                peopleTip = "个人任务";

                // 可以确定人数
                if (singleTaskTv.isSelected()) {
                    personNum = 1;
                } else {
                    personNum = taskJoinPeopleAdapter.getSize();
                }
                break;
            case 1:
                peopleTip = "悬赏任务";
                break;
            default:
                peopleTip = "";
        }

        switch (taskChildType) {
            case 1:
                taskTypeTip = "单人任务";
                break;
            case 2:
                taskTypeTip = "多人任务";
                break;
            case 3:
                taskTypeTip = "团队任务";
                break;
            default:
                taskTypeTip = "";
        }
        // task_level has already been checked as non-empty by submitTask; each level reads its
        // monthly score from mIndexBean, or "-" when that score is missing.
        switch (Integer.parseInt(task_level)) {
            case 1:
                if (mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.s_score)) {
                    myAchievementScore = mIndexBean.mouth_set.s_score;
                } else {
                    myAchievementScore = "-";
                }
                taskLevelStr = "S";
                break;
            case 2:
                if (mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.a_score)) {
                    myAchievementScore = mIndexBean.mouth_set.a_score;
                } else {
                    myAchievementScore = "-";
                }
                taskLevelStr = "A";
                break;
            case 3:
                if (mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.b_score)) {
                    myAchievementScore = mIndexBean.mouth_set.b_score;
                } else {
                    myAchievementScore = "-";
                }
                taskLevelStr = "B";
                break;
            case 4:
                if (mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.c_score)) {
                    myAchievementScore = mIndexBean.mouth_set.c_score;
                } else {
                    myAchievementScore = "-";
                }
                taskLevelStr = "C";

                break;
            case 5:
                if (mIndexBean != null && mIndexBean.mouth_set != null && !TextUtils.isEmpty(mIndexBean.mouth_set.d_score)) {
                    myAchievementScore = mIndexBean.mouth_set.d_score;
                } else {
                    myAchievementScore = "-";
                }
                taskLevelStr = "D";

                break;
            default:
                taskLevelStr = "";
        }

        // 未设置绩效规则时得分不是数字，总分显示为 "-"
        String totalScore;
        // The total is the per-person score times the count: score "6" with 3 participants gives
        // "18"; a "-" score throws NumberFormatException and the total becomes "-".
        try {
            totalScore = String.valueOf(Integer.parseInt(myAchievementScore) * personNum);
        } catch (NumberFormatException e) {
            totalScore = "-";
        }

        String managerName = taskJoinPeopleAdapter.getList().get(0).name; // 第一个参与人
        StringBuffer otherManager = new StringBuffer();
        if (taskJoinPeopleAdapter.getSize() > 0) {
            // Index 0 gives the leader's display name; every later participant is appended with
            // "、" added to both the name and the nickname.
            for (int i = 0; i < taskJoinPeopleAdapter.getSize(); i++) { // 多个拼接，最后弹框显示
                if (i == 0) {
                    managerName = NameShowUtil.showRosterOthersName(taskJoinPeopleAdapter.getList().get(0).name, taskJoinPeopleAdapter.getList().get(0).nickname);
                } else {
                    otherManager.append(NameShowUtil.showRosterOthersName(taskJoinPeopleAdapter.getList().get(i).name + "、", taskJoinPeopleAdapter.getList().get(i).nickname + "、"));
                }
            }
        }

        StringBuffer notes = new StringBuffer(); // 提示信息
        // The message wording depends on type and child type; the total only appears in the
        // personal multi and team messages.
        if (type == 4) {
            if (taskChildType == 1) {
                notes.append("当前指定" + peopleTip + "类型为【" + taskTypeTip + "】，等级为" + taskLevelStr + "级，" +
                        "绩效得分为" + myAchievementScore + "分，是否确认发布");
            } else if (taskChildType == 2) {
                notes.append("当前指定" + peopleTip + "类型为【" + taskTypeTip + "】，等级为" + taskLevelStr + "级，负责人为" + managerName + "，参与人" +
                        (otherManager.toString()) + "绩效总得分最多为" + totalScore + "分，每人最多可得" + myAchievementScore + "分，是否确认发布");
            } else if (taskChildType == 3) {
                notes.append("当前指定" + peopleTip + "类型为【" + taskTypeTip + "】，等级为" + taskLevelStr + "级，负责人为" + managerName + "，参与人" +
                        (otherManager.toString()) + "绩效总得分最多为" + totalScore + "分，每人最后得分由审核人分配，是否确认发布");
            }

        } else if (type == 1) {
            if (taskChildType == 1) {
                notes.append("当前指定" + peopleTip + "类型为【" + taskTypeTip + "】，等级为" + taskLevelStr + "级，绩效得分为" +
                        myAchievementScore + "分，是否确认发布");
            } else if (taskChildType == 2) {
                notes.append("当前指定" + peopleTip + "类型为【" + taskTypeTip + "】，等级为" + taskLevelStr + "级，，" + "每人最多可得" +
                        myAchievementScore + "分，是否确认发布");
            } else if (taskChildType == 3) {
                notes.append("当前指定" + peopleTip + "类型为【" + taskTypeTip + "】，等级为" + taskLevelStr +
                        "级，每人最后得分由审核人分配，是否确认发布");
            }
        }
        return notes.toString();
    }

    /**
     * Checks in order: no request in flight, title, content, time limit, end time, level,
     * headcount, participants. It then fills the reviewer and attachments and opens the confirm
     * dialog.
     */
    private void submitTask() {
        if (isRequest) {
            return;
        }

        title = mTaskTitleEt.getText().toString().trim(); // 标题

        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请填写任务名称");
            return;
        }

        content = mEtContent.getText().toString().trim();  // 内容
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请填写任务内容");
            return;
        }

        // The start time is always the current time in "yyyy-MM-dd HH:mm".
        start_time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        end_time = mTvEnd.getText().toString().trim();
        taskTime = taskTimeTv.getText().toString();

        if (type == 1) {
            // Only reward tasks must have a time limit; personal tasks set taskTime to "0".
            if ("0".equals(taskTime) || TextUtils.isEmpty(taskTime)) {
                ToastUtil.show(this, "请设置任务时限");
                return;
            }
        } else {
            taskTime = "0";
        }

        // Both task types must have an end time.
        if (TextUtils.isEmpty(end_time)) {
            ToastUtil.show(this, "请设置任务结束时间");
            return;
        }

        if (TextUtils.isEmpty(task_level)) {
            ToastUtil.show(this, "请设置任务等级");
            return;
        }

        final String personNum;
        // Reward multi and team tasks use the typed count, personal ones use the participant
        // count, and the single tab gives an empty count.
        if (type == 1) {
            personNum = singleTaskTv.isSelected() ? "" : taskPersonsNumEt.getText().toString().trim();
        } else if (type == 4) {
            personNum = singleTaskTv.isSelected() ? "" : "" + taskJoinPeopleAdapter.getSize();
        } else {
            personNum = "";
        }

        // Runs for team tasks and personal multi tasks: the count must be above 1 and at most
        // company_member_num, which is read with a default of 0.
        if (taskChildType == 3 || (taskChildType == 2 && type == 4)) {

            if (TextUtils.isEmpty(personNum)) {
                ToastUtil.show(this, "请填写任务所需人数");
                return;
            }

            if (Integer.valueOf(personNum) <= 1) {
                ToastUtil.show(this, "多人、团队任务人数必须大于1");
                return;
            }

            if (Integer.parseInt(personNum) > (Integer) SPUtils.get(mContext, "company_member_num", 0)) {
                ToastUtil.show(this, "任务所需人数不能大于公司所有成员人数");
                return;
            }
        }

        // The first participant in grid order becomes the charger, so dragging changes who is in
        // charge.
        charger_id = taskJoinPeopleAdapter.getList().get(0).id;
        partin_ids = getID((ArrayList<OAMemberListBean>) taskJoinPeopleAdapter.getList(), true);

        if (type == 4) {
            // On the single tab, getID skips the only member and returns null, so the charger is
            // also sent as the participant: one member "7" gives "7".
            if (singleTaskTv.isSelected()) {
                partin_ids = charger_id;
            }

            if (TextUtils.isEmpty(partin_ids)) {
                ToastUtil.show(this, "请添加任务参与人");
                return;
            }
        }

        // With no reviewer picked, the current user's id is used as the checker.
        checker_id = getID(mReviewerList);
        if (TextUtils.isEmpty(checker_id)) {
            checker_id = DaoSharedPreferences.getInstance().getUserId();
        }

        picIds = mPictureFragment.getList();
        annexIds = mAnnexFragment.getList();
        voiceBeans = mVoiceFragment.getList();
        // Snapshots of all three upload fragments are taken just before the dialog.
        sendTaskDataDialog();

    }

    /**
     * Builds the drag callback once. A move is applied only onto an item with mTag 0 and only when
     * both positions are inside the list, which keeps the add slot at position getSize out of any
     * swap.
     */
    private GridItemTouchHelperCallback getGridItemTouchHelperCallback() {
        if (helperCallback == null) {
            helperCallback = new GridItemTouchHelperCallback(new StartDragListener() {
                @Override
                public void onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    OAMemberListBean model = taskJoinPeopleAdapter.getList().get(target.getAdapterPosition());
                    int bottomCount = taskJoinPeopleAdapter.getList().size();
                    if (model.mTag == 0) {
                        int fromPosition = viewHolder.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        if (bottomCount > fromPosition && bottomCount > toPosition) {
                            if (fromPosition > toPosition) {
                                Collections.swap(taskJoinPeopleAdapter.getList(), toPosition, fromPosition);
                            } else {
                                Collections.swap(taskJoinPeopleAdapter.getList(), fromPosition, toPosition);
                            }
                            // The data swap and the move notice keep the grid in step with the
                            // list that submitTask reads.
                            taskJoinPeopleAdapter.notifyItemMoved(fromPosition, toPosition);
                        }
                    }
                }
            }, taskJoinPeopleAdapter);
        }
        return helperCallback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backClearContentDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backClearContentDialog() {
        // Finishes the activity only after confirmation; cancel keeps the form as it is.
        new CustomDialog.Builder(this).setTitle("清空内容").setMessage("返回将清空内容，是否继续？").setPositiveButton(R.string.comfirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 考核成绩
     */
    private PerformanceIndexBean mIndexBean;
    private PerformanceIndexBiz getAchievementBiz;

    /**
     * On success the bean is kept for setSubmitDialogTip; a null mouth_set only shows a warning
     * that every level scores 0. A failure is ignored, so mIndexBean stays null and the scores
     * show "-".
     */
    PerformanceIndexBiz.OnListener mIndexBiz = new PerformanceIndexBiz.OnListener() {
        @Override
        public void onSuccess(PerformanceIndexBean bean) {
            mIndexBean = bean;

            if (mIndexBean.mouth_set == null) {
                ToastUtil.show(OATaskReleaseNewActivity.this, "当前尚未设置绩效规则，任何等级的任务均为0绩效得分，建议前往设置绩效规则，如不设置请确认发布");
            }
        }

        @Override
        public void onFail(String msg, int code) {

        }
    };

    private void getAchievementInfo() {
        // Requests the current year and month; the business object is created once and reused.
        if (getAchievementBiz == null) {
            getAchievementBiz = new PerformanceIndexBiz(mIndexBiz);
        }
        getAchievementBiz.request(TimeUtil.getYearStr(), TimeUtil.getMonth2(), 0, 10);
    }


    private void getTaskLibraryBean() {
        // Fetches the library entry by libId; the result goes to taskLibraryCallback.
        if (oaTaskLibraryBiz == null) {
            oaTaskLibraryBiz = new OATaskLibraryBiz(taskLibraryCallback);
        }
        oaTaskLibraryBiz.getData(libId);
    }

    OATaskLibraryBiz.OnCallbackListener taskLibraryCallback = new OATaskLibraryBiz.OnCallbackListener() {
        // A successful fetch replaces libBean and refills the form; a failure also clears
        // isRequest and shows the server message.
        @Override
        public void onSuccess(OATaskLibraryBean libraryBean) {
            dismissProgressDialog();
            libBean = libraryBean;
            updateUI();
        }

        @Override
        public void onFailure(String msg, int code) {
            isRequest = false;
            dismissProgressDialog();
            ToastUtil.show(mContext, msg);
        }

        @Override
        public void onSuccess() {

        }
    };

    private void editTaskLibraryBean() {
        // Sends the form to the library entry libId using the personal-style fields, end_time and
        // the flag "0".
        if (oaTaskLibraryBiz == null) {
            oaTaskLibraryBiz = new OATaskLibraryBiz(taskLibraryCallback);
        }
        oaTaskLibraryBiz.edit(libId, title, content, charger_id, checker_id, partin_ids, start_time, end_time, picIds, annexIds, voiceBeans, type + "", task_level, "0", department_id, relevance, from_type, is_loop, is_mouth_effect, taskChildType + "");
    }

    /**
     * 结束时间选择
     */
    OnDateSetListener onDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
            // 判断是否有比当前二小时开始的
            long cueTime = System.currentTimeMillis();
            if ((millseconds - cueTime) < 1000 * 60 * 60 * 2) {
                ToastUtil.show(mContext, "结束时间必须大于当前时间2个小时以上");
                return;
            }

            String tag = timePickerDialog.getTag();
            String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd HH:mm");
            if ("end".equals(tag)) {
                mTvEnd.setText(text);
            }

            // For personal tasks, the limit is recomputed from now to the picked time: a time 1
            // day and 4 hours ahead shows "1天4小时".
            if (type == 4) {
                String[] str = OATimeUtils.getTimeDifferencedayhout(OATimeUtils.getTime(cueTime, "yyyy-MM-dd HH:mm"), text);
                day = Integer.valueOf(str[0]);
                hour = Integer.valueOf(str[1]);
                taskTimeTv.setText(day + "天" + hour + "小时");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The department result is handled before the RESULT_OK filter because that picker answers
        // with result code 101.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == 101) {
            OADepartmentListBean archiveListBean = data.getParcelableExtra("RESULT_DATA");
            department_id = archiveListBean.id;
            task_tv_dep.setText(archiveListBean.title);
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 291: {
                // 参与人
                ArrayList<OAMemberListBean> lists = data.getParcelableArrayListExtra("extra:list");
                if (lists == null || lists.size() == 0)
                    return;

                // The single tab replaces the current member; other tabs remove the adapter-list
                // entry at index getSize and put the new picks ahead of the existing members, so
                // the first new pick becomes charger_id.
                if (singleTaskTv.isSelected()) { // 单人任务清空
                    taskJoinPeopleAdapter.clear();
                } else {
                    taskJoinPeopleAdapter.getList().remove(taskJoinPeopleAdapter.getSize());
                    lists.addAll(taskJoinPeopleAdapter.getList());
                }

                taskJoinPeopleAdapter.setData(lists);

                // Scrolls down so the updated grid is visible.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            }
            case REQ:// 关联
                // The linked tasks are replaced entirely by the relation page's list.
                task_tv_relate.setText("已关联");
                List<OATaskRelationBean> content = (List<OATaskRelationBean>) data.getSerializableExtra("content");
                relevance.clear();
                relevance.addAll(content);
                break;
            case 290:// 发布人
                // The principal is single: the list is cleared, then it holds the returned bean,
                // or stays empty when no bean came back.
                if (mPrincipalList != null && mPrincipalList.size() > 0) {
                    mPrincipalList.clear();
                }
                OAMemberListBean bean = data.getParcelableExtra("extra:bean");
                if (bean == null) {
                    mPrincipalAdapter.setData(mPrincipalList);
                    return;
                }

                mPrincipalList.add(bean);
                mPrincipalAdapter.setData(mPrincipalList);
                break;
            case 292:// 审核人
                // The reviewer list is cleared first; a null result leaves it empty without
                // redrawing the grid.
                if (mReviewerList != null && mReviewerList.size() > 0) {
                    mReviewerList.clear();
                }
                ArrayList<OAMemberListBean> beans = data.getParcelableArrayListExtra("extra:list");
                if (beans == null) {
                    return;
                }
                mReviewerList.addAll(beans);
                mReviewerAdapter.setData(mReviewerList);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
        }
    }

    /**
     * 发布回调
     */
    OATaskReleaseBiz.OnCallbackListener taskReleaseCallBack = new OATaskReleaseBiz.OnCallbackListener() {

        @Override
        public void onSuccess(String msg) {
            isRequest = false;
            ToastUtil.show(OATaskReleaseNewActivity.this, "发布成功");

            dismissProgressDialog();

            // 刷任务中心
            EventBusUtils.post(EventBusConfig.UP_TASK_LIST);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String msg, int code) {
            isRequest = false;
            dismissProgressDialog();
            ToastUtil.show(OATaskReleaseNewActivity.this, msg);
        }
    };
}
