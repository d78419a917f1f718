/*
 * Shows the reports filed against one task. onCreate reads the task id from the launching intent,
 * then findView sets the title, the back button and a list with an empty-state placeholder, and
 * initData asks GetTaskReportListBiz for that task's reports. The listener hides the placeholder
 * and adds the rows only when the returned list has entries. A scroll to the top is posted through
 * mHandler after a delay, and onDestroy clears that Handler's queue.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OATaskReportProgressAdapter;
import com.belvirix.zzsh.oa.bean.TaskReportInfo;
import com.belvirix.zzsh.oa.biz.GetTaskReportListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 报告进度页面
 */

public class OATaskReportProgressActivity extends Activity {
    private XRecyclerView mRecyclerView;
    private OATaskReportProgressAdapter mAdapter;
    private View emptyView;
    private GetTaskReportListBiz mReportListBiz;
    private String taskId;
    private Handler mHandler = new Handler();
    /**
     * Posted 100 ms after the list is set up. It reads mRecyclerView, so it may only run after
     * findView has assigned the field.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            //为了保证进入页面在顶部
            mRecyclerView.smoothScrollToPosition(0);
        }
    };

    GetTaskReportListBiz.OnListener mListener = new GetTaskReportListBiz.OnListener() {
        @Override
        public void onSuccess(List<TaskReportInfo> list) {
            // An empty result changes nothing visible, because findView already made the
            // placeholder visible.
            if (list.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                // The rows go to the adapter that findView created, so this listener depends on
                // findView having run before initData.
                mAdapter.addAll(list);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_task_report_progress);

        // If the extra is absent, taskId is null and is handed to request unchanged.
        taskId = getIntent().getStringExtra(IntentConfig.ID);
        // Order matters: initData starts the request whose listener uses emptyView and mAdapter,
        // which are created here.
        findView();
        initData();
    }

    protected void findView() {
        ((TextView) findViewById(R.id.center_text)).setText("报告进度");
        emptyView = findViewById(R.id.layout_no_data);
        // Starts visible so the placeholder shows until a non-empty response arrives.
        emptyView.setVisibility(View.VISIBLE);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OATaskReportProgressAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskReportInfo>() {
            @Override
            public void onItemClick(View view, int position, TaskReportInfo taskReportInfo) {

            }
        });
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHandler.postDelayed(run, 100);
    }

    private void initData() {
        mReportListBiz = new GetTaskReportListBiz(this, mListener);
        mReportListBiz.request(taskId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message, including run, so the delayed
        // scroll cannot reach a destroyed page.
        mHandler.removeCallbacksAndMessages(null);
    }
}
