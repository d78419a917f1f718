/*
 * Loads one tab of task groups, one group per task level, for a status held in the fragment
 * arguments, and shows them in a RecyclerView. onResetDataRefresh, called from initialize and open
 * to callers, requests the list through OAMyTaskStatusListBiz; the success callback keeps the
 * response in mBean, replaces the adapter's groups and toggles the empty layout. Tapping a group
 * opens OATaskStatusNewItemActivity with the status and the group's level, and hands the whole
 * mBean over through App.setObject rather than the intent.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.activity.OATaskStatusNewItemActivity;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderTaskNewAdapter;
import com.belvirix.zzsh.oa.bean.OAMyTaskStatusBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.OAMyTaskStatusListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OATaskMineNewStatusFragment extends BaseFragment {
    private TextView headLevelTv;
    private LinearLayout levelLayout;
    private int mTaskStatus;

    /**
     * Application context, used for the input method service, the layout manager and dp
     * conversion; the adapter is given the activity instead.
     */
    private Context mContext = App.getInstance();
    private View emptyView;
    private RecyclerView mRecyclerView;
    private OATaskStatuOrderTaskNewAdapter taskAdapter;
    private OAMyTaskStatusListBiz getListBiz;
    private InputMethodManager imm;
    /**
     * Last successful response; null until the first success, and passed on to the detail screen
     * on each tap.
     */
    private OAMyTaskStatusBean mBean;

    public OATaskMineNewStatusFragment() {
    }

    /**
     * Only statuses 1 and 2 send a request. Any other value loads nothing. The status is kept in
     * the fragment's arguments, so it survives the fragment's recreation, and read in onCreateView.
     */
    public OATaskMineNewStatusFragment(int mTaskStatus) {
        Bundle args = new Bundle();
        args.putInt(IntentConfig.STATUS, mTaskStatus);
        setArguments(args);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String key) {
        // Arguments must have been set, as the int constructor does; with no STATUS key getInt
        // returns 0, for which onResetDataRefresh sends nothing.
        mTaskStatus = getArguments().getInt(IntentConfig.STATUS);
        return inflater.inflate(R.layout.fragmen_oa_task_status_new, container, false);
    }

    @Override
    protected void findView() {

        imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        emptyView = findViewById(R.id.no_content_layout);

        levelLayout = (LinearLayout) findViewById(R.id.levelLayout);
        headLevelTv = (TextView) findViewById(R.id.levelTv);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        taskAdapter = new OATaskStatuOrderTaskNewAdapter(getActivity());
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {
            @Override
            public void onItemClick(View view, int viewType, List<TaskListBean> data) {
                LogHupa.eLogHupa("当前的position:" + viewType);
                Intent intent = new Intent(getActivity(), OATaskStatusNewItemActivity.class);
                intent.putExtra(IntentConfig.STATUS, mTaskStatus);
                // taskLevel is turned into a zero-based index by subtracting 1, so level 1 becomes
                // 0; only the group's first item is read.
                intent.putExtra(IntentConfig.SELECT_TASK_LEVEL, data.get(0).taskLevel - 1);
                // isCanGet values 2 and 3 add IS_NOTGET true; for any other value the extra is
                // absent.
                if (data.get(0).isCanGet == 2 || data.get(0).isCanGet == 3) {
                    intent.putExtra(IntentConfig.IS_NOTGET, true);
                }
                // Stored on App before startActivity, so the response is in place when the new
                // screen starts.
                App.getInstance().setObject(mBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Puts the drawable on the left of tv with 10 px between drawable and text, and sets a 15 dp
     * left padding while setting the other three paddings to 0.
     */
    private void setDrawableLeft(TextView tv, Drawable drawable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv.setCompoundDrawablePadding(10);
        tv.setPadding(SizeUtils.dp2px(mContext, 15), 0, 0, 0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initialize() {
        // Hides empty_view before the first load; the no_content_layout found in findView is the
        // one onSuccess toggles.
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        onResetDataRefresh();
    }

    /**
     * 刷新
     */
    public void onResetDataRefresh() {
        // Built once and reused, so every refresh reports to the same getTaskListCallback.
        if (getListBiz == null) {
            getListBiz = new OAMyTaskStatusListBiz(getTaskListCallback);
        }
        if (mTaskStatus == 1) {
            //请求任务列表 开始任务
            getListBiz.requestSearch("6", "8", "", "0", "30", "1");
        } else if (mTaskStatus == 2) {
            //请求任务列表
            getListBiz.requestSearch("7", "8", "", "0", "30", "1");
        }
    }

    OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(OAMyTaskStatusBean infoBean) {
            mBean = infoBean;
            // Expects getLevelTaskList to be non-null; an empty list shows the empty layout.
            if (mBean.getLevelTaskList().size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Replaces the groups shown, so a repeated refresh does not add them a second time.
            taskAdapter.clear();
            taskAdapter.addAll(mBean.getLevelTaskList());
            upActivityView(mTaskStatus, infoBean.taskNum, infoBean.redLable);
        }

        @Override
        public void onFailure(String message, int code, String detailed) {

        }
    };

    private void upActivityView(int status, int num, int fragmentType) {//状态 任务数量 类型

    }

}
