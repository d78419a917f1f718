/*
 * Lists the jobs the current user holds and offers up to three entry rows for viewing jobs at
 * different permission levels. initialize reads the originator, superManager and manager flags
 * stored through SPUtils, hides the rows the user lacks, builds the list adapter and requests the
 * jobs; a broadcast of type 88 requests them again. Each non-empty response is normalized, sorted
 * and shown, and its first job is posted on Event.OAFRAGMENT_REFRESH. Tapping a job opens
 * OAJobLookMineActivity with that job, and tapping an entry row opens OAJobLookActivity with a
 * type id.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAJobLookActivity;
import com.belvirix.zzsh.oa.activity.OAJobLookMineActivity;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.biz.GetOfficePermissionListBiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OAJobMineZWFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv;
    /**
     * The adapter was given this list, so responses clear and refill it in place.
     */
    private List<PermissionJobListBean> taskList = new ArrayList<>();

    private CommonRecyclerViewAdapter adapter;
    
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz; //获取拥有的职位

    /**
     * Shown only when there are no jobs and every entry row is hidden as well.
     */
    private  View empty_view;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_job_mine_zw, container, false);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        TextView tv = (TextView) findViewById(R.id.empty_tv);
        tv.setText("当前您暂无职位");
        rv = (RecyclerView) findViewById(R.id.rvList);
        findViewById(R.id.rlOriginator).setOnClickListener(this);
        findViewById(R.id.rlSuperManager).setOnClickListener(this);
        findViewById(R.id.rlManager).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Each flag defaults to false when nothing is stored. They are final so the response
        // listener below can read them.
        final boolean originator = (Boolean) SPUtils.get(getActivity(), "originator", false);
        final boolean supermanage = (Boolean) SPUtils.get(getActivity(), "superManager", false);
        final boolean manager = (Boolean) SPUtils.get(getActivity(), "manager", false);

        if (!originator) {
            findViewById(R.id.rlOriginator).setVisibility(View.GONE);
        }
        if (!supermanage) {
            findViewById(R.id.rlSuperManager).setVisibility(View.GONE);
        }
        if (!manager) {
            findViewById(R.id.rlManager).setVisibility(View.GONE);
        }

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setNestedScrollingEnabled(false);
        // Each row shows only the job name.
        adapter = new CommonRecyclerViewAdapter<PermissionJobListBean>(getActivity(), R.layout.item_job_list, taskList) {
            @Override
            protected void convert(ViewHolder holder, PermissionJobListBean taskDetailListBean, int position) {
                holder.setText(R.id.tv, taskDetailListBean.getName());
            }
        };
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes taskList, the same list the adapter draws from, so the tapped
                // row and the passed job match.
                startActivity(new Intent(getActivity(), OAJobLookMineActivity.class)
                        .putExtra("extra:info", (Parcelable) taskList.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> list) {
                taskList.clear();
                // With jobs present, a missing or "0" level is rewritten to "9" before sorting, so
                // such jobs are compared as level "9" by CustomComparator; for example levels "0",
                // "2", "" are sorted as "9", "2", "9". The beans in the received list are changed
                // in place.
                if (list.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    for (PermissionJobListBean databean : list) {
                        if (TextUtils.isEmpty(databean.level) || databean.level.equals("0")) {
                            databean.level = "9";
                        }
                    }

                    Collections.sort(list, new OAJobListFragment.CustomComparator());
                    taskList.addAll(list);
                    // After sorting, the first job is posted as its id and name joined by a comma,
                    // so id 12 and name Clerk give "12,Clerk".
                    String firstJob = list.get(0).getId() + "," + list.get(0).getName();
                    Event.OAFRAGMENT_REFRESH.onNext(firstJob);
                } else {
                    // With no jobs the list is hidden. The empty view appears only if all three
                    // flags are false, which means every entry row was hidden in initialize.
                    rv.setVisibility(View.GONE);
                    if (!originator && !supermanage && !manager) {
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
                // Notified in both branches, so an empty response also clears rows shown earlier.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String info, int responseCode) {
                // A failure leaves the current list untouched and only shows the message.
                ToastUtil.show(getActivity(), info);
            }
        });
        mGetOfficePermissionListBiz.requestSelf();
    }


    @Override
    protected void onReceiveBroadcast(int bType) {
        switch (bType) {
            // Type 88 reloads the job list; other broadcast types are ignored.
            case 88:
                mGetOfficePermissionListBiz.requestSelf();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int TYPE_ID = 0;
        // The flags are read again here, so the check uses the values stored at the time of the
        // tap.
        final boolean originator = (Boolean) SPUtils.get(getActivity(), "originator", false);
        final boolean supermanage = (Boolean) SPUtils.get(getActivity(), "superManager", false);
        final boolean manager = (Boolean) SPUtils.get(getActivity(), "manager", false);
        // Permissions nest: originator may open all three rows, superManager the super-manager and
        // manager rows, and manager only the manager row. A user with only superManager gets type
        // 2 or 3, and a denial toast on the originator row.
        switch (v.getId()) {
            case R.id.rlOriginator:
                if (!originator) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                TYPE_ID = 1;
                break;
            case R.id.rlSuperManager:
                if (!originator) {
                    if (!supermanage) {
                        ToastUtil.show(getActivity(), "您的权限不足");
                        return;
                    }
                }
                TYPE_ID = 2;
                break;
            case R.id.rlManager:
                if (!originator) {
                    if (!supermanage) {
                        if (!manager) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                    }
                }
                TYPE_ID = 3;
                break;
        }
        // Reached only after a permission check has passed; a denied tap returns before any
        // activity starts.
        Intent intent = new Intent(getActivity(), OAJobLookActivity.class);
        intent.putExtra("extra:type_id", TYPE_ID);
        startActivity(intent);
    }
}
