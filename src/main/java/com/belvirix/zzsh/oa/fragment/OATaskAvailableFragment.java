/*
 * Shows one tab's list of tasks that can be taken, paged and refreshable through an XRecyclerView.
 * A GetTaskIndexBiz built in initData sends each request for this fragment's tab, page and limit.
 * Its success callback passes the header counts to the host activity, then replaces or extends
 * taskList and notifies the adapter. onRefresh restarts from page 0 and onLoadMore asks for the
 * next page, so page and loadMore are the state shared between the callbacks and the list
 * listeners. findView must run first, because it builds the biz and sends the first request.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OATaskHomeActivity;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:可接任务
 */
public class OATaskAvailableFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * Bundle key under which newInstance stores the tab value that onCreateView reads back.
     */
    private static final String TAB = "TAB";
    private XRecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * The adapter is built over this same list instance, so it is only ever cleared and appended
     * in place and never reassigned.
     */
    private List<TaskListBean> taskList = new ArrayList<>();
    private GetTaskIndexBiz getTaskIndexBiz;
    private int tab;//任务标签
    /**
     * page counts the non-empty responses since the last reset; it starts at 0 and is sent with a
     * fixed limit of 30 per request.
     */
    private int limit = 30, page = 0;
    /**
     * Blocks further load-more requests once a response comes back with no tasks.
     */
    private boolean loadMore = true;

    public static OATaskAvailableFragment newInstance(int type) {
        OATaskAvailableFragment fragment = new OATaskAvailableFragment();
        Bundle args = new Bundle();
        args.putInt(TAB, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle bundle = getArguments();
        // Without arguments tab stays 0, and 0 is what gets sent in every request.
        if (bundle != null) {
            tab =  bundle.getInt(TAB);
        }
        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void findView() {
        View emptyView = findViewById(R.id.txtEmpty);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Binds one task row: publisher, type, end date, claim status, and a title styled by
        // taskLevel.
        adapter = new CommonRecyclerViewAdapter<TaskListBean>(getActivity(), R.layout.item_task_index, taskList) {
            @Override
            protected void convert(ViewHolder holder, TaskListBean task, int position) {
                holder.setText(R.id.tv_publisher, "发布人：" + task.creator);
                String leftStatus = "";
                String typeStr = "多人任务";
                // Single-person tasks show no type text and only whether someone has claimed the
                // task. Multi-person tasks also show how many places are left: with taskMemberNum
                // 3 and isGetMun 1 the text says one person has claimed it and up to 2 more can.
                if (task.taskMemberNum == 1) {
                    typeStr = "";//单人任务
                    leftStatus = task.isGetMun == 0 ? "暂未有人领取任务" : "已有人领取任务";
                } else if (task.taskMemberNum > 1) {
                    leftStatus = task.isGetMun == 0 ? "暂未有人领取任务，最多还可" + (task.taskMemberNum - task.isGetMun) + "人领取"
                            : "已有" + task.isGetMun + "人领取任务，最多还可" + (task.taskMemberNum - task.isGetMun) + "人领取";
                } else {
                    typeStr = "";
                }
                holder.setText(R.id.tv_type, "任务类型：" + typeStr);
                // endTime is turned into a string and formatted with the pattern yyyy-MM-dd.
                holder.setText(R.id.tv_end_time, "结束时间：" + TimeUtil.TimeStamp2Date(task.endTime + "", "yyyy-MM-dd"));
                holder.setText(R.id.tv_state, leftStatus);

                TextView tvTitle = ((TextView) holder.getView(R.id.tv_title));
                tvTitle.setText(task.title);
                // Levels 1 to 5 each set their own title color and left icon; any other level
                // leaves whatever color and icon the recycled view already had.
                switch (task.taskLevel) {
                    case 5:
                        tvTitle.setTextColor(Color.parseColor("#50d76a"));
                        Drawable d5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        // setCompoundDrawables draws with the drawable's own bounds, so bounds are
                        // set first; with empty bounds the icon would not show.
                        d5.setBounds(0, 0, d5.getMinimumWidth(), d5.getMinimumHeight());
                        tvTitle.setCompoundDrawables(d5, null, null, null);
                        break;
                    case 4:
                        tvTitle.setTextColor(Color.parseColor("#5cb5f2"));
                        Drawable d4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
                        tvTitle.setCompoundDrawables(d4, null, null, null);
                        break;
                    case 3:
                        tvTitle.setTextColor(Color.parseColor("#dd59f1"));
                        Drawable d3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        d3.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight());
                        tvTitle.setCompoundDrawables(d3, null, null, null);
                        break;
                    case 2:
                        tvTitle.setTextColor(Color.parseColor("#fda23a"));
                        Drawable d2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                        tvTitle.setCompoundDrawables(d2, null, null, null);
                        break;
                    case 1:
                        tvTitle.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable d1 = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                        tvTitle.setCompoundDrawables(d1, null, null, null);
                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        // emptyView is shown by the list when there is no data.
        rv.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts one from the click position so it indexes taskList, which assumes one
                // row sits ahead of the data rows. The task id is passed as a string extra.
                startActivity(new Intent(getActivity(), OACompanyTaskDetailsActivity.class).putExtra("extra:id", "" + taskList.get(position - 1).id));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Called last so rv and adapter already exist when the first response arrives.
        initData();
    }

    @Override
    public void onClick(View view) {

    }

    //初始化数据
    private void initData() {
        getTaskIndexBiz = new GetTaskIndexBiz(new GetTaskIndexBiz.OnListener() {
            @Override
            public void onSuccess(GetTaskIndexBean bean) {
                // Stops the refresh indicator on both success and failure.
                rv.refreshComplete();
                // Passes the counts to whichever of the two known host activities holds this
                // fragment; any other host gets no header update.
                if (getActivity() instanceof OATaskHallActivity) {
                    ((OATaskHallActivity)getActivity()).updateTop(bean);
                } else if (getActivity() instanceof OATaskHomeActivity) {
                    ((OATaskHomeActivity)getActivity()).updateTop("" + bean.allTaskNum, bean.goingTask, bean.isDone);
                }
                // A non-empty page moves page forward, so that page is not asked for again. An
                // empty page turns off load-more. Both branches clear the list first only for page
                // 0, so a refresh replaces the old rows. Example: two full pages give page 2; a
                // third, empty reply leaves page at 2 and stops loading.
                if (bean.taskList.size() > 0) {
                    if (page == 0) taskList.clear();
                    loadMore = true;
                    page++;
                } else {
                    if (page == 0) taskList.clear();
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                taskList.addAll(bean.taskList);
                adapter.notifyDataSetChanged();

                // When earlier rows exist but the latest page was empty, an image toast marks the
                // end of the list.
                if (taskList.size() > 0 && bean.taskList.size() == 0) {
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String msg, int error) {
                // Joining with an empty string makes a null message show as the text null.
                ToastUtil.show(getActivity(), "" + msg);
                rv.refreshComplete();
            }
        });

        request();
    }

    //请求任务列表
    private void request() {
        // Sends the current page, so a request repeats the last page asked for until a non-empty
        // reply advances it.
        getTaskIndexBiz.request(tab, page, limit);
    }

    @Override
    public void onLoadMore() {
        // The pull-up listener is ignored after an empty page.
        if (loadMore) request();
    }

    @Override
    public void onRefresh() {
        // The null check makes calls before findView, such as the hall fragment's onResume, do
        // nothing. The page reset makes the next success clear the list, and load-more is turned
        // back on.
        if (getTaskIndexBiz != null) {
            page = 0;
            request();
            rv.setLoadingMoreEnabled(true);
        }
    }
}
