/*
 * Shows one month's task achievements: it reads year and mouth from the intent, requests that
 * month's detail from UserAchievementsHistoryDetailBiz, and fills the score, point and per-grade
 * summary texts plus a list of completed tasks. As a plain Activity it does all view setup in
 * onCreate, and the request is sent only after the views and adapter it fills are in place.
 * Tapping a task opens OACompanyTaskDetailsActivity with that task's id.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OATaskHistoryDataDetailAdapter;
import com.belvirix.zzsh.oa.bean.UserAchievementsDetailBean;
import com.belvirix.zzsh.oa.bean.UserAchievementsDetailSonListBean;
import com.belvirix.zzsh.oa.biz.UserAchievementsHistoryDetailBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 个人任务
 */

public class OATaskHistoryDataDetailActivity extends Activity{
    private TextView achieveTv,timeTv,finishTaskTv,totleScoreTv;
    private RecyclerView mRecyclerView;
    private String year,mouth;
    private OATaskHistoryDataDetailAdapter mAdapter;
    private UserAchievementsHistoryDetailBiz mDetailBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_history_data_detail);
        // Both values arrive as strings from the history list and are used unchanged in the title,
        // the summary and the request.
        year = getIntent().getStringExtra(IntentConfig.YEAR);
        mouth = getIntent().getStringExtra(IntentConfig.MOUTH);

        achieveTv = findViewById(R.id.achieveTv);
        timeTv = findViewById(R.id.timeTv);
        finishTaskTv = findViewById(R.id.finishTaskTv);
        totleScoreTv = findViewById(R.id.totleScoreTv);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.detail_RecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OATaskHistoryDataDetailAdapter(this);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<UserAchievementsDetailSonListBean>() {
            @Override
            public void onItemClick(View view, int position, UserAchievementsDetailSonListBean bean) {
                Intent mIntent = new Intent(OATaskHistoryDataDetailActivity.this, OACompanyTaskDetailsActivity.class);
                // The detail screen receives the task id under "extra:id".
                mIntent.putExtra("extra:id",bean.id);
                startActivity(mIntent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        TextView titleTv = findViewById(R.id.tvTitle);
        // The title is set from the extras at once, before any reply arrives.
        titleTv.setText(year+"年"+mouth+"月");

        mDetailBiz = new UserAchievementsHistoryDetailBiz(mDetailListener);
        mDetailBiz.request(year,mouth);


    }
    UserAchievementsHistoryDetailBiz.OnListener mDetailListener = new UserAchievementsHistoryDetailBiz.OnListener(){
        @Override
        public void onSuccess(UserAchievementsDetailBean dataBean) {
            achieveTv.setText("绩效："+dataBean.mouthTotal+"分");
            totleScoreTv.setText("积分："+dataBean.taskIntegral+"分");
            timeTv.setText(year+"年"+mouth+"月");

            // Grades S to D are appended only when their count is above zero; with sNum 2 and bNum
            // 1 the text is "共完成任务：S级任务2个 B级任务1个 ", and with every count at zero only the prefix
            // remains.
            StringBuffer sbScoure = new StringBuffer();
            sbScoure.append("共完成任务：");
            if(dataBean.sNum>0) sbScoure.append("S级任务"+dataBean.sNum+"个 ");
            if(dataBean.aNum>0) sbScoure.append("A级任务"+dataBean.aNum+"个 ");
            if(dataBean.bNum>0) sbScoure.append("B级任务"+dataBean.bNum+"个 ");
            if(dataBean.cNum>0) sbScoure.append("C级任务"+dataBean.cNum+"个 ");
            if(dataBean.dNum>0) sbScoure.append("D级任务"+dataBean.dNum+"个 ");

            finishTaskTv.setText(sbScoure.toString());
            // completeList is appended to whatever items the adapter already holds.
            mAdapter.addAll(dataBean.completeList);

        }

        @Override
        public void onFail(String errorMsg, int errorCode) {
            // On failure only a toast is shown; the summary texts and the list are not touched.
            ToastUtil.show(OATaskHistoryDataDetailActivity.this,errorMsg);
        }
    };
}
