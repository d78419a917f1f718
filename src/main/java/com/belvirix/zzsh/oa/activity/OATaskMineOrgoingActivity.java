/*
 * Shows one member's in-progress tasks, taken from a department task bean held by the App
 * singleton. For the signed-in user it adds a score header; for anyone else it adds chat and
 * send-task actions. findView binds the views and the adapter. initialize then compares the
 * signed-in member id with the bean's member_id to choose the title, the bottom action bar and the
 * header, and fills the list. onClick reads the same bean to build the send-task and chat intents
 * and dereferences it without a null check.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderTaskNewAdapter;
import com.belvirix.zzsh.oa.bean.MemberDepartmentTaskBean;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

/**
 * 我的进行中任务
 */
public class OATaskMineOrgoingActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private OATaskStatuOrderTaskNewAdapter taskAdapter;
    private int status;
    private MemberDepartmentTaskBean mDepartmentTaskBean;
    private TextView achievementTv, yearAndMouthTv, historyDataTv, totleScore, finishCountTv;
    private View emptyView;
    /**
     * Achievement counts passed as a parcelable extra; they are displayed only when the screen
     * shows the signed-in user's own tasks.
     */
    private UserAchievementsCountBean mHeadBean;
    private LinearLayout buttomLayout, sendTaskLayout, contactLayout, myTaskLayout;
    /**
     * Signed-in member's id from shared preferences, compared with the bean's member_id to decide
     * whether the screen is the user's own.
     */
    String myMemberId;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_wait_check);
    }

    @Override
    protected void findView() {
        titleTv = ((TextView) findViewById(R.id.title_tv));
        mRecyclerView = (RecyclerView) findViewById(R.id.rec_view);
        // Vertical scrolling is turned off for the list itself, so the RecyclerView never scrolls
        // its rows on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        taskAdapter = new OATaskStatuOrderTaskNewAdapter(this);
        mRecyclerView.setAdapter(taskAdapter);

        myTaskLayout = ((LinearLayout) findViewById(R.id.myTaskLayout));
        yearAndMouthTv = (TextView) findViewById(R.id.yearAndMouthTv);
        historyDataTv = (TextView) findViewById(R.id.historyDataTv);
        // Sets the text paint flags to underline so the history entry is drawn underlined like a
        // link.
        historyDataTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        achievementTv = ((TextView) findViewById(R.id.achievementTv));
        totleScore = ((TextView) findViewById(R.id.totleScore));
        finishCountTv = ((TextView) findViewById(R.id.finishCountTv));

        buttomLayout = ((LinearLayout) findViewById(R.id.buttomLayout));
        sendTaskLayout = ((LinearLayout) findViewById(R.id.sendTaskLayout));
        contactLayout = ((LinearLayout) findViewById(R.id.contactLayout));
        // Each adapter item is a List<TaskListBean>, so one row stands for a group of tasks rather
        // than a single task.
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {
            @Override
            public void onItemClick(View view, int position, List<TaskListBean> object) {
            }
        });
        emptyView = findViewById(R.id.emptyDefault);
        // Registers this activity as click listener for the back, send-task, contact and history
        // views; onClick switches on exactly these ids.
        setViewsOnClick(this, findViewById(R.id.left_tv), sendTaskLayout, contactLayout, historyDataTv);
    }


    @Override
    protected void initialize() {
        myMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        status = getIntent().getIntExtra(IntentConfig.STATUS, 0);
        // The task bean comes from the object stored on the App singleton, not from the intent;
        // when it is null the title keeps its layout text, the empty view shows and the header is
        // hidden.
        mDepartmentTaskBean = (MemberDepartmentTaskBean) App.getInstance().getObject();
        mHeadBean = getIntent().getParcelableExtra(IntentConfig.TASK_COUNT_BEAN);
        if (mDepartmentTaskBean != null) {
            // Own tasks get a fixed title; for another member the name is shown and the bottom bar
            // holding the send-task and chat actions becomes visible.
            if (myMemberId.equals(mDepartmentTaskBean.member_id)) {
                titleTv.setText("我（进行中任务）");
            } else {
                titleTv.setText(mDepartmentTaskBean.name + "（进行中任务）");
                buttomLayout.setVisibility(View.VISIBLE);
            }
        }
        // Emptiness is judged on taskList, while the adapter receives whatever getLevelTaskList
        // returns.
        if (mDepartmentTaskBean != null && mDepartmentTaskBean.taskList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            taskAdapter.addAll(mDepartmentTaskBean.getLevelTaskList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        setHeadView(mHeadBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sendTaskLayout:
                int level_Int = (int) SPUtils.get(this, "confidential_level", 5);
                Intent intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                intent.putExtra(IntentConfig.SINGLE_TASK, true);
                // Opens the release screen in single-task mode, passing the viewed member's id,
                // name and avatar as the member extra.
                intent.putExtra(IntentConfig.MEMBER_BEAN, new OAMemberListBean(mDepartmentTaskBean.member_id,
                        mDepartmentTaskBean.name, mDepartmentTaskBean.avatar));
                startActivity(intent);
                break;
            case R.id.contactLayout:
                //聊天
                String userName = mDepartmentTaskBean.name;
                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                        .appendQueryParameter("targetId", mDepartmentTaskBean.member_id).appendQueryParameter("title", userName)
                        .appendQueryParameter("extra:isFriend", "0").build();
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(in);
                break;
            case R.id.historyDataTv:
                startActivity(new Intent(this, OATaskHistoryDataActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Fills the achievement header only when the bean belongs to the signed-in user and headBean
     * is non-null; in every other case the header is hidden. If historyTotalList is null, the
     * header still shows but only its year and month line is set.
     */
    private void setHeadView(UserAchievementsCountBean headBean) {
        if (mDepartmentTaskBean != null && myMemberId.equals(mDepartmentTaskBean.member_id)) {
            if (headBean != null) {
                myTaskLayout.setVisibility(View.VISIBLE);
                yearAndMouthTv.setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月");
                UserAchievementsCountBean.HistoryTotalListBean historyTotalListBean = headBean.historyTotalList;
                if (historyTotalListBean != null) {
                    achievementTv.setText("绩效：" + historyTotalListBean.totalScore);
                    totleScore.setText("积分:" + historyTotalListBean.taskIntegral);
                    // Only grades with a positive count are listed, each followed by a space; for
                    // example sNum=2, bNum=1 and the rest 0 gives "共完成任务：S级任务2个 B级任务1个 ", and all
                    // zeros leave just the prefix.
                    StringBuilder builder = new StringBuilder();
                    builder.append("共完成任务：");
                    if (historyTotalListBean.sNum > 0) {
                        builder.append("S级任务" + historyTotalListBean.sNum + "个 ");
                    }
                    if (historyTotalListBean.aNum > 0) {
                        builder.append("A级任务" + historyTotalListBean.aNum + "个 ");
                    }
                    if (historyTotalListBean.bNum > 0) {
                        builder.append("B级任务" + historyTotalListBean.bNum + "个 ");
                    }
                    if (historyTotalListBean.cNum > 0) {
                        builder.append("C级任务" + historyTotalListBean.cNum + "个 ");
                    }
                    if (historyTotalListBean.dNum > 0) {
                        builder.append("D级任务" + historyTotalListBean.dNum + "个 ");
                    }
                    finishCountTv.setText(builder.toString());
                }
            } else {
                myTaskLayout.setVisibility(View.GONE);
            }
        } else {
            myTaskLayout.setVisibility(View.GONE);
        }
    }
}
