/*
 * Presents a full-screen picker of the task levels a user may create, built from the confidential
 * level stored in SPUtils and the month's score settings. findView reads that level, the score
 * settings and an optional member-check bean from the launching intent, then sets up the list and
 * its click handler; initialize fills the list through initData. Tapping a row opens either the
 * self-task screen or the release screen for that level and closes the picker.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CreateTaskAdapter;
import com.belvirix.zzsh.bean.CreateTaskBean;
import com.belvirix.zzsh.bean.TaskMemberCheckBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OATaskCreatMyselfActivity;
import com.belvirix.zzsh.oa.activity.OATaskReleaseNewActivity;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskSelectDialogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView closeImg;
    private TextView buttomTv;
    private List<CreateTaskBean> mBeans = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CreateTaskAdapter mAdapter;
    private int level;
    /**
     * Used only for the description text; when null, every row shows "-" in place of its score.
     */
    private UserAchievementsCountBean.MouthSetBean mouthSetBean;
    /**
     * Passed through unchanged to the self-task screen; a non-empty id also decides whether the
     * self-task row appears at all.
     */
    private TaskMemberCheckBean mMemberCheckBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Android requires window features to be requested before content is set, so this call has
        // to precede setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_task);
    }

    @Override
    protected void findView() {
        // Defaults to 5 when nothing is stored, which yields only the D row.
        level = (int) SPUtils.get(this, "confidential_level", 5);
        mouthSetBean = DaoSharedPreferences.getInstance().getAchievementsInfo();
        mMemberCheckBean = (TaskMemberCheckBean) getIntent().getParcelableExtra(IntentConfig.CHECK_BEAN);
        closeImg  = (ImageView) findViewById(R.id.close_img);
        buttomTv  = (TextView) findViewById(R.id.buttomTv);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CreateTaskAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CreateTaskBean>() {
            @Override
            public void onItemClick(View view, int i, CreateTaskBean createTaskBean) {
                Intent intent;
                // 100 is the marker given only to the self-task row built in initData; level rows
                // carry 1 to 5.
                if (createTaskBean.taskLevel == 100) {
                    intent = new Intent(mContext, OATaskCreatMyselfActivity.class);
                    intent.putExtra(IntentConfig.CHECK_BEAN, mMemberCheckBean);
                } else {
                    intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                    // Sends the tapped row's own level as a String.
                    intent.putExtra(IntentConfig.TASK_LEVEL, "" + createTaskBean.taskLevel);
                }
                startActivity(intent);
                // Finishing right after the launch keeps the picker off the back stack.
                finish();
            }
        });
        setViewsOnClick(this, closeImg);
    }

    @Override
    protected void initialize() {
        initData();
    }

    private void initData() {
        // Lower stored numbers mean wider choice: the loop adds every level from the stored one up
        // to 5. Example: level 3 yields B, C and D rows; level 1 yields all five. A value above 5
        // adds no level rows, though the self-task row can still be added.
        if (level > 0) {
            for (int i = level; i <= 5; i++) {
                CreateTaskBean taskBean = null;
                if (i == 1) {
                    // Each description falls back to "-" when the settings are null or the
                    // matching score is 0 or less.
                    taskBean = new CreateTaskBean("S级任务", i, "公司最高等级的任务，属于程度最紧急或贡献度最高任务，最高可获得"
                            + (mouthSetBean != null && mouthSetBean.sScore > 0 ? mouthSetBean.sScore : "-") +  "绩效得分");
                } else if (i == 2) {
                    taskBean = new CreateTaskBean("A级任务", i, "公司高等级的任务，属于程度紧急或贡献度高任务，最高可获得"
                            + (mouthSetBean != null && mouthSetBean.aScore > 0 ? mouthSetBean.aScore : "-") +  "绩效得分");
                } else if (i == 3) {
                    taskBean = new CreateTaskBean("B级任务", i, "部门最高等级的任务，属于较困难级别任务，最高可获得"
                            + (mouthSetBean != null && mouthSetBean.bScore > 0 ? mouthSetBean.bScore : "-") +  "绩效得分");
                } else if (i == 4) {
                    taskBean = new CreateTaskBean("C级任务", i, "部门任务，属于普通级别任务，最高可获得"
                            + (mouthSetBean != null && mouthSetBean.cScore > 0 ? mouthSetBean.cScore : "-") +  "绩效得分");
                } else if (i == 5) {
                    taskBean = new CreateTaskBean("D级任务", i, "部门任务，属于日常任务，最高可获得"
                            + (mouthSetBean != null && mouthSetBean.dScore > 0 ? mouthSetBean.dScore : "-") +  "绩效得分");
                }
                if (taskBean != null) {
                    mBeans.add(taskBean);
                }
            }
            // The bottom text is hidden only when the self-task row is added; otherwise it stays
            // visible under the level rows.
            if (mMemberCheckBean != null && !TextUtils.isEmpty(mMemberCheckBean.id) && level > 0) {
                CreateTaskBean taskBean = new CreateTaskBean("自建任务", 100, "您可以发布任务给自己，并由部门负责人根据自己的机要等级给该任务评定等级并发布。");
                mBeans.add(taskBean);
                buttomTv.setVisibility(View.GONE);
            } else {
                buttomTv.setVisibility(View.VISIBLE);
            }
            mAdapter.addAll(mBeans);
        } else {
            // A level of 0 or less hides the whole list area and leaves only the bottom text.
            buttomTv.setVisibility(View.VISIBLE);
            findViewById(R.id.recyclerLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img://关闭
                finish();
                break;
        }
    }
}
