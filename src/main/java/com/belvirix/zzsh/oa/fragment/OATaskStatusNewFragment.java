/*
 * Shows the tasks for one task status, either as task groups or grouped by person, and lets the
 * user switch between the two orders and filter by search text. onCreateView restores the status
 * and the can-index flag from the arguments, findView builds both adapters and the search box, and
 * initialize selects person order and calls onResetDataRefresh. onResetDataRefresh picks one of
 * three lazily created request objects by status and typeOrder. Their listeners refill the
 * matching adapter, attach it and toggle the empty view. typeOrder, check_level and the search
 * text are read at each request, and mBean keeps the last task-index result for the item screen.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.activity.OATaskStatisticalActivity;
import com.belvirix.zzsh.oa.activity.OATaskStatusNewItemActivity;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderNewPeopelAdapter;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderTaskNewAdapter;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexPeoplesBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.oa.biz.OATaskDoneListBiz;
import com.belvirix.zzsh.oa.biz.OATaskDoneListNewPeopleBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * @description 任务状态 待完成 进行中 可领取(状态选择项)
 */
public class OATaskStatusNewFragment extends BaseFragment {
    /**
     * Application context taken at construction; it serves the input manager, the layout manager,
     * toasts and starting the statistics screen.
     */
    private Context mContext = App.getInstance();
    /**
     * Stays -1 until setmTaskStatus is called; at -1 onResetDataRefresh sends no request and
     * initialize changes no tab. Kept in the fragment's arguments too, so it survives the
     * fragment's recreation, and read back in onCreateView.
     */
    private int mTaskStatus = -1;
    private EditText search;
    private LinearLayout orderLayout;//排序
    private LinearLayout orderPeopleLayout;//按人排序
    private LinearLayout orderTaskLayout;//按任务排序
    private LinearLayout taskCountLayout;//任务统计

    /**
     * Level filter sent with both status 1 and status 2 requests; initialize sets it to 0, and
     * nothing in this class changes it afterwards.
     */
    private int check_level;
    private View emptyView;
    private RecyclerView mRecyclerView;
    private InputMethodManager imm;//软键盘管理者
    private int typeOrder = 2;//1 按任务排序 2 按人排序
    private OATaskStatuOrderNewPeopelAdapter peopleAdapter;
    private OATaskStatuOrderTaskNewAdapter taskAdapter;
    /**
     * Set only by the one-argument constructor, which keeps it in the fragment's arguments too; a
     * fragment built through the no-argument constructor keeps 0.
     */
    private int mCanIndex = 0;//是否是传过来的可领取任务

    /**
     * Gives every instance an arguments Bundle, so the other constructor and setmTaskStatus can
     * write into it before the fragment is added.
     */
    public OATaskStatusNewFragment() {
        setArguments(new Bundle());
    }

    /**
     * this() must run first, so that getArguments() already holds a Bundle for the put below.
     */
    public OATaskStatusNewFragment(int canIndex) {
        this();
        mCanIndex = canIndex;
        getArguments().putInt("extra:canIndex", canIndex);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String inflaterName) {
        // Read back from the arguments rather than the fields, because a fragment the framework
        // recreates is built through the no-argument constructor; a missing key reads as 0.
        mCanIndex = getArguments().getInt("extra:canIndex");
        mTaskStatus = getArguments().getInt(IntentConfig.STATUS, -1);
        return inflater.inflate(R.layout.fragmen_oa_task_status_new, container, false);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        emptyView = findViewById(R.id.empty_view);
        orderLayout = (LinearLayout) findViewById(R.id.orderLayout);
        orderPeopleLayout = (LinearLayout) findViewById(R.id.orderPeopleLayout);
        orderTaskLayout = (LinearLayout) findViewById(R.id.orderTaskLayout);
        taskCountLayout = (LinearLayout) findViewById(R.id.taskCountLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // A can-index of 1 hides the sort bar and builds the task adapter with its extra true
        // flag; any other value shows the sort bar.
        if (mCanIndex == 1) {//如果是传过来的可领取任务
            orderLayout.setVisibility(View.GONE);
            taskAdapter = new OATaskStatuOrderTaskNewAdapter(getActivity(), true);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
            taskAdapter = new OATaskStatuOrderTaskNewAdapter(getActivity());
        }
        // The task adapter is attached first; the people listener swaps in its own adapter when
        // its results arrive, and the task-list listener attaches this one again.
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<List<TaskListBean>>() {
            @Override
            public void onItemClick(View view, int position, List<TaskListBean> taskListBeen) {
                Intent intent = new Intent(getActivity(), OATaskStatusNewItemActivity.class);
                intent.putExtra(IntentConfig.STATUS, mTaskStatus);//任务状态
                // Each clicked item is a group, and only its first task is read, so a group must
                // hold at least one task; the level is sent minus one, e.g. taskLevel 3 is sent as
                // 2.
                intent.putExtra(IntentConfig.SELECT_TASK_LEVEL, taskListBeen.get(0).taskLevel + (-1));//任务level
                // isCanGet values 2 and 3 add IS_NOTGET as true; for other values the extra is
                // left out.
                if (taskListBeen.get(0).isCanGet == 2 || taskListBeen.get(0).isCanGet == 3) {//是可领取任务
                    intent.putExtra(IntentConfig.IS_NOTGET, true);
                }

                // The whole last response goes to the item screen through the App object, not
                // through the intent; it is the bean from the latest task-index or task-list
                // result, not only the clicked group.
                App.getInstance().setObject(mBean);
                startActivity(intent);
            }
        });
        // The status is passed by value, so this adapter keeps whatever status was set when
        // findView ran.
        peopleAdapter = new OATaskStatuOrderNewPeopelAdapter(getActivity(), mTaskStatus);

        search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action hides the keyboard and reloads; returning
                // false leaves every other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    onResetDataRefresh();
                    return true;
                }
                return false;
            }
        });

        // Routes taps on the two sort tabs and on the statistics entry to onClick.
        setViewOnClickListener(this, orderPeopleLayout, orderTaskLayout, taskCountLayout);
    }

    @Override
    protected void initialize() {
        //判断显示哪个tab
        if (mTaskStatus == 0) {//待完成
            // Pending tasks (status 0) hide the level rank row; available tasks (status 2) show
            // the statistics entry.
            findViewById(R.id.rank_level).setVisibility(View.GONE);
        }
        if (mTaskStatus == 2) {//可领取
            taskCountLayout.setVisibility(View.VISIBLE);
        }
        check_level = 0;//任务等级 0代表全部
        // Every initialize resets to person order and level 0, with the tab selection matching,
        // before the first load.
        typeOrder = 2;
        orderPeopleLayout.setSelected(true);
        orderTaskLayout.setSelected(false);

        onResetDataRefresh();
    }

    private GetTaskIndexBiz mIndexBiz;

    /**
     * Handles status 0 results; only this request runs for status 0, so the task adapter attached
     * in findView stays on the list and is not attached again here.
     */
    GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean bean) {
            mBean = bean;
            taskAdapter.clear();
            taskAdapter.addAll(bean.getSparseArray());
            //可领取的数量
            taskAdapter.set2Num(bean.canGetNum, bean.alreadyGetNum);
            if (taskAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String why, int resultCode) {
            ToastUtil.show(mContext, why);
        }
    };
    private GetTaskIndexBean mBean;//接口请求得到的bean，保存

    /**
     * Status 0 always sends the task-index request with the fixed arguments 1, -1, 30 and ignores
     * order and search; statuses 1 and 2 send the request for the current typeOrder with
     * check_level and the trimmed search text; any other status, including the -1 default, sends
     * nothing.
     */
    public void onResetDataRefresh() {
        if (mTaskStatus == 0) {//待完成
            // Each request object is created on first use and reused for later reloads.
            if (mIndexBiz == null) {
                mIndexBiz = new GetTaskIndexBiz(getTaskIndexOnListener);
            }
            mIndexBiz.request(1, -1, 30);
        } else if (mTaskStatus == 1 || mTaskStatus == 2) {//进行中,可领取
            if (typeOrder == 1) {//按任务排序
                if (mTaskListBiz == null) {
                    mTaskListBiz = new OATaskDoneListBiz(mOATaskDoneListListener);
                }
                // Only status, level and search text vary between calls; all other arguments are
                // fixed.
                mTaskListBiz.requestGroupLevel(-1, mTaskStatus, check_level, "", "", "", "", 0, 0, search.getText().toString().trim());
            } else if (typeOrder == 2) {//按人排序
                if (mPeopleListBiz == null) {
                    mPeopleListBiz = new OATaskDoneListNewPeopleBiz(peopleListener);
                }
                mPeopleListBiz.request(mTaskStatus, check_level, "", search.getText().toString().trim());
            }
        }
    }

    private OATaskDoneListBiz mTaskListBiz;

    /**
     * Reattaches the task adapter because the person view may have replaced it; any exception
     * while refilling is caught and only printed.
     */
    OATaskDoneListBiz.OnCallbackListener mOATaskDoneListListener = new OATaskDoneListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexBean bean) {
            try {
                taskAdapter.clear();
                taskAdapter.addAll(bean.getSparseArray());

                mBean = bean;

                mRecyclerView.setAdapter(taskAdapter);
                if (taskAdapter.getSize() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String why, int resultCode) {
            // Concatenating with an empty string makes a null reason show as the text null.
            ToastUtil.show(mContext, "" + why);
        }
    };
    private OATaskDoneListNewPeopleBiz mPeopleListBiz;//按人排序

    /**
     * Fills the person adapter from bean.taskList and attaches it; it leaves mBean untouched, so
     * item clicks still use the last task-type bean.
     */
    OATaskDoneListNewPeopleBiz.OnCallbackListener peopleListener = new OATaskDoneListNewPeopleBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexPeoplesBean bean) {
            peopleAdapter.clear();
            peopleAdapter.addAll(bean.taskList);
            mRecyclerView.setAdapter(peopleAdapter);
            if (peopleAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String why, int resultCode) {
            ToastUtil.show(mContext, why);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Hides the keyboard before the activity finishes.
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                getActivity().finish();
                break;
            case R.id.orderPeopleLayout://按人排序
                // Each sort tab sets typeOrder, swaps the selected state and reloads; tapping the
                // tab that is already active reloads again.
                typeOrder = 2;
                orderPeopleLayout.setSelected(true);
                orderTaskLayout.setSelected(false);
                onResetDataRefresh();
                break;
            case R.id.orderTaskLayout://按任务排序
                typeOrder = 1;
                orderTaskLayout.setSelected(true);
                orderPeopleLayout.setSelected(false);
                onResetDataRefresh();
                break;
            case R.id.taskCountLayout://任务统计
                // Opens the statistics screen with no extras.
                startActivity(new Intent(mContext, OATaskStatisticalActivity.class));
                break;
        }
    }

    /**
     * Stores the status in the field and in the arguments; onCreateView, findView and initialize
     * use the stored value, while a later call changes only what later reloads and item clicks
     * send.
     */
    public void setmTaskStatus(int status) {
        mTaskStatus = status;
        getArguments().putInt(IntentConfig.STATUS, status);
    }
}
