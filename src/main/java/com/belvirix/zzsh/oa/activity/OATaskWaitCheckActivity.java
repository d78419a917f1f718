/*
 * Shows the current user's tasks awaiting review in a list that does not scroll, and opens a
 * task's detail screen on tap. initialize loads the list through OAMyTaskStatusListBiz, whose
 * callback stores the response in mBean and fills the adapter. The same request runs again
 * whenever an EventBus message reports a review result change. findView must run before
 * initialize, because initialize writes to titleTv. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderTaskNewOpenAdapter;
import com.belvirix.zzsh.oa.bean.OAMyTaskStatusBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.OAMyTaskStatusListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待审核的任务  
 */
public class OATaskWaitCheckActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;

    private RecyclerView mRecyclerView;
    private OATaskStatuOrderTaskNewOpenAdapter taskAdapter;
    private View emptyView;
    //获取集合
    private OAMyTaskStatusListBiz getListBiz;
    /**
     * Latest response from the list request. The whole response goes to the detail screen through
     * App, not just the tapped row.
     */
    private OAMyTaskStatusBean mBean;

    String myMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_wait_check);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.task_list);
        // Vertical scrolling is turned off inside the RecyclerView, so the list itself never
        // scrolls.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        taskAdapter = new OATaskStatuOrderTaskNewOpenAdapter(this);
        mRecyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {//item的点击事件

            @Override
            public void onItemClick(View view, int position, List<TaskListBean> item) {
                Intent intent = new Intent(OATaskWaitCheckActivity.this, OATaskStatusNewItemActivity.class);
                intent.putExtra(IntentConfig.STATUS, 20);
              intent.putExtra(IntentConfig.SELECT_TASK_LEVEL, item.get(0).taskLevel - 1);
                // For any other isCanGet value the IS_NOTGET extra is simply absent.
                if (item.get(0).isCanGet == 2 || item.get(0).isCanGet == 3) {
                    intent.putExtra(IntentConfig.IS_NOTGET, true);//是否可领取
                }
                App.getInstance().setObject(mBean);//数据源,详情页也需要一起展示
                startActivity(intent);

            }
        });
        emptyView = findViewById(R.id.empty_view);
        setViewsOnClick(this, findViewById(R.id.left_tv));

    }

    @Override
    protected void initialize() {
        myMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        titleTv.setText("待审核");

        onResetDataRefresh();
    }

    /**
     * Public so the event handler can call it too. The request object is built once, reused for
     * every refresh and always given the same fixed search arguments.
     */
    public void onResetDataRefresh() {
        //获取任务列表
        if (getListBiz == null) {
            getListBiz = new OAMyTaskStatusListBiz(getTaskListCallback);
        }
        getListBiz.requestSearch("2", "5", "", "0", "30", "1");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        if (eventBusMessage.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)//审核结果变化后刷新列表
                || eventBusMessage.type.equals(EventBusConfig.UPDATE_APPROVE)) {
            onResetDataRefresh();
        }
    }

    //获取任务列表的回调
    OAMyTaskStatusListBiz.OnCallbackListener getTaskListCallback = new OAMyTaskStatusListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAMyTaskStatusBean bean) {
            try {
                // mBean is replaced before the list is read, so the detail screen gets this newest
                // response even if the code below throws.
                mBean = bean;
                if (mBean.getLevelTaskList().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                taskAdapter.clearAndAddAll(mBean.getLevelTaskList());
                // Jumps back to the first row so that a refreshed list starts at its top.
                mRecyclerView.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message, int code, String member_id) {
            ToastUtil.show(OATaskWaitCheckActivity.this, message);
        }
    };
}
