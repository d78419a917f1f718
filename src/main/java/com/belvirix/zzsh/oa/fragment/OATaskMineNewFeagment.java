/*
 * Shows the user's tasks in a RecyclerView and opens OACompanyTaskDetailsActivity for a tapped
 * task. Data arrives either from a caller through setAdapterList or setDataList, or from
 * OAMyTaskListBiz after setTaskStatu or onDataRefresh, whose success replaces the whole list
 * through mListener. The adapter is created lazily by whichever of findView and setAdapterList
 * runs first, so a caller can pass data before the views exist, and the empty layout is synced
 * once findView runs.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OATaskMineNewAdapter;
import com.belvirix.zzsh.oa.bean.OATaskMineNewListInfo;
import com.belvirix.zzsh.oa.biz.OAMyTaskListBiz;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

public class OATaskMineNewFeagment extends BaseFragment implements View.OnClickListener, OnDateSetListener {
    /**
     * Activity the adapter is built with; set by the two-argument constructor or, when that was
     * not used, taken from getActivity in findView.
     */
    private Activity mContext;
    private LinearLayout mEmptyLayout;

    private OATaskMineNewAdapter taskAdapter;
    private RecyclerView mXRecyclerView;
    /**
     * Status and type are sent as the first two request arguments; setTaskType only stores the
     * type, which takes effect at the next setTaskStatu or onDataRefresh.
     */
    private int mStatu = 5;
    private int mType = 1;
    private int selfLevel;
    private OAMyTaskListBiz mOATaskListBiz;

    /**
     * Each success replaces the adapter contents; a failure only shows a toast and keeps the rows
     * already shown.
     */
    OAMyTaskListBiz.OnCallbackListener mListener = new OAMyTaskListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OATaskMineNewListInfo> infoList) {
            setDataList(infoList);
        }

        @Override
        public void onFailure(String message, int code, String detailed) {
            ToastUtil.show(getActivity(), message);
        }
    };

    public OATaskMineNewFeagment(Activity actContext, int statu) {
        this.mContext = actContext;
        this.mStatu = statu;
    }

    public OATaskMineNewFeagment() {
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String key) {
        return inflater.inflate(R.layout.oa_fragment_task_mine_new, container, false);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millSeconds) {

    }

    @Override
    protected void findView() {
        mEmptyLayout = (LinearLayout) findViewById(R.id.no_content_layout);

        mXRecyclerView = (RecyclerView) findViewById(R.id.mXRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        if (mContext == null) {
            mContext = getActivity();
        }
        if (taskAdapter == null) {
            taskAdapter = new OATaskMineNewAdapter(mContext);
        }
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OATaskMineNewListInfo>() {
            @Override
            public void onItemClick(View view, int viewType, OATaskMineNewListInfo data) {
                Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                intent.putExtra("extra:id", "" + data.id);
                startActivity(intent);
            }
        });
        mXRecyclerView.setAdapter(taskAdapter);
        setEmptyView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initialize() {
        // Read from SPUtils; -1 when the key has never been stored.
        selfLevel = (int) SPUtils.get(getActivity(), "confidential_level", -1);
    }

    //获取新任务列表
    public void setTaskStatu(int statu) {
        mStatu = statu;
        if (mOATaskListBiz == null) {
            mOATaskListBiz = new OAMyTaskListBiz(mListener);
        }
        // Stores the status and requests at once; the fifth argument is 30 here and 3000 in
        // onDataRefresh, with the other arguments built the same way.
        mOATaskListBiz.requestSearch(mStatu + "", mType + "", "", "", 30 + "", "0");
    }

    public void setTaskType(int type) {
        this.mType = type;
    }

    /**
     * Builds the adapter with the given activity when none exists yet, so data can be handed in
     * before findView runs.
     */
    public void setAdapterList(Activity mContext, List<OATaskMineNewListInfo> infoList) {
        if (taskAdapter == null) {
            taskAdapter = new OATaskMineNewAdapter(mContext);
        }
        setDataList(infoList);
    }

    public void onDataRefresh() {
        if (mOATaskListBiz == null) {
            mOATaskListBiz = new OAMyTaskListBiz(mListener);
        }
        mOATaskListBiz.requestSearch(mStatu + "", mType + "", "", "", 3000 + "", "0");
    }


    /**
     * Requires taskAdapter to exist, so it may be called only after findView or setAdapterList.
     */
    public void setDataList(List<OATaskMineNewListInfo> infoList) {
        taskAdapter.clearAndAddAll(infoList);
        setEmptyView();
    }

    /**
     * mEmptyLayout is null until findView, so earlier calls skip the update; findView then calls
     * this method itself.
     */
    private void setEmptyView() {
        //空页面
        if (mEmptyLayout != null)
            if (taskAdapter.getSize() > 0) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
    }
}
