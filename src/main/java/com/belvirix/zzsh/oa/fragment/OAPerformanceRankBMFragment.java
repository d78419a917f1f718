/*
 * Lists departments ranked by average score for a month, and each department row can expand to
 * show its members in rank order. initialize reads the permission argument, builds an outer
 * adapter whose rows each bind their own inner member adapter, then asks PerformanceManageBiz for
 * the current month. The biz callback replaces taskList in place and hands the first department's
 * full-marks value to the host activity. Tapping a member opens OAPerformanceMemberActivity.
 * Unless the permission argument is true, that tap is first checked against the confidential
 * level, department id and leader flag stored in SPUtils. refresh lets the host reload another
 * month.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAPerformanceMemberActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceRankActivity;
import com.belvirix.zzsh.oa.bean.PerformanceManageBean;
import com.belvirix.zzsh.oa.biz.PerformanceManageBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OAPerformanceRankBMFragment extends BaseFragment {
    private RecyclerView rv;
    /**
     * The outer adapter holds this same list. onSuccess therefore changes it in place instead of
     * assigning a new list.
     */
    private List<PerformanceManageBean> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * When true, members open without any check. It defaults to false when no arguments or no such
     * key are given.
     */
    private boolean permission;
    private PerformanceManageBiz performanceManageBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_performance_rank, container, false);
    }

    @Override
    protected void findView() {
        rv = findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            this.permission = getArguments().getBoolean("extra:permission", false);
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PerformanceManageBean>(getActivity(), R.layout.item_performance_manage, taskList) {
            @Override
            protected void convert(ViewHolder holder, final PerformanceManageBean bean, int position) {
                // The rank shown comes from the row position, so it relies on the server sending
                // departments already ordered by rank.
                holder.setText(R.id.tv_no, "No." + (position + 1));
                holder.setText(R.id.tv_dep, bean.department_name);
                holder.setText(R.id.tv_score, bean.average + "分");
                ImageView iv = holder.getView(R.id.iv);
                final RecyclerView irv = holder.getView(R.id.irv);
                // When arrow is true the up icon shows and the member list is hidden. When it is
                // false the list is visible.
                iv.setImageResource(bean.arrow ? R.drawable.perfm_shang : R.drawable.perfm_xiala);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the flag and calling notifyDataSetChanged rebinds every row.
                        // Here `adapter` is the outer field, because the local inner adapter is
                        // declared further down.
                        bean.arrow = !bean.arrow;
                        adapter.notifyDataSetChanged();
                    }
                });
                irv.setVisibility(bean.arrow ? View.GONE : View.VISIBLE);
                irv.setLayoutManager(new LinearLayoutManager(getActivity()));
                irv.setNestedScrollingEnabled(false);
                // A new inner adapter is built over bean.members each time the row is bound. This
                // local shadows the outer `adapter` field for the rest of this method.
                final CommonRecyclerViewAdapter<PerformanceManageBean.MembersBean> adapter = new CommonRecyclerViewAdapter<PerformanceManageBean.MembersBean>(getActivity(), R.layout.item_performance_manage_inner, bean.members) {
                    @Override
                    protected void convert(ViewHolder holder, PerformanceManageBean.MembersBean beanInner, int position) {
                        Glide.with(getActivity())
                                .load(beanInner.avatar)
                                .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                                .placeholder(R.drawable.com_default_head_ic)
                                .error(R.drawable.com_default_head_ic)
                                .into((ImageView) holder.getView(R.id.headImg));
                        holder.setText(R.id.nameTv, beanInner.name);
                        holder.setText(R.id.itv_no, "No." + (position + 1));
                        // A missing score or task count is shown as "0" instead of an empty
                        // string.
                        holder.setText(R.id.scoreTv, (TextUtils.isEmpty(beanInner.total_score) ? "0" : beanInner.total_score) + "分");
                        holder.setText(R.id.finishTaskNumTv, "完成" + (!TextUtils.isEmpty(beanInner.over_num) ? beanInner.over_num : "0") + "个任务");
                    }
                };
                irv.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (!permission) {
                            // Missing preferences fall back to level 0, an empty department id and
                            // not a leader. Level 0 is therefore treated like a level above 3.
                            int confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                            String department_id = (String) SPUtils.get(getActivity(), "department_id", "");
                            boolean department_leader = (boolean) SPUtils.get(getActivity(), "department_leader", false);
                            // Level 3 may open members only of a department whose id appears in
                            // the user's stored department string. An empty id on either side
                            // refuses access.
                            if (confidential_level == 3) {
                                if (TextUtils.isEmpty(bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (TextUtils.isEmpty(department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                // Whole-id match within the stored string, not an equality check.
                                if (!containsDepartmentId(department_id, bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                            } else if (confidential_level > 3 || confidential_level == 0) {
                                if (!department_leader) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (TextUtils.isEmpty(bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                                if (!containsDepartmentId(department_id, bean.department_id)) {
                                    ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                    return;
                                }
                            }
                        }
                        // position is the index inside this department's members list, not in the
                        // outer list.
                        Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                        intent.putExtra("extra:member_id", bean.members.get(position).member_id);
                        intent.putExtra("extra:title", bean.members.get(position).name);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        performanceManageBiz = new PerformanceManageBiz(new PerformanceManageBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceManageBean> entity) {
                taskList.clear();
                taskList.addAll(entity);
                adapter.notifyDataSetChanged();
                String full_marks = "";
                if (taskList.size() > 0) {
                    // The full-marks value comes only from the first department's mouth_set. With
                    // no departments, the empty string is passed instead.
                    full_marks = entity.get(0).mouth_set.full_marks;
                    findViewById(R.id.tv_empty).setVisibility(View.GONE);
                } else
                    findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                // updateTop is called only when the host is OAPerformanceRankActivity. Any other
                // host gets just the list update.
                if (getActivity() instanceof OAPerformanceRankActivity)
                    ((OAPerformanceRankActivity) getActivity()).updateTop(full_marks);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        // The first load is for the current month. The "yyyy-MM" text is split on "-" into its
        // year and month parts.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        String year = time.split("-")[0];
        String month = time.split("-")[1];
        performanceManageBiz.request(year, month);
    }

    /**
     * The host calls this to load another month. It needs initialize to have created
     * performanceManageBiz first.
     */
    public void refresh(String year, String month) {
        performanceManageBiz.request(year, month);
    }

    /**
     * id is quoted literally and must not touch an ASCII letter or digit on either side. With
     * stored "12,34", the id "34" matches, while "3" does not because "4" follows it and "2" does
     * not because "1" comes before it.
     */
    private static boolean containsDepartmentId(String stored, String id) {
        return Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(id) + "(?![0-9A-Za-z])").matcher(stored).find();
    }

    @Override
    public void onClick(View v) {
    }
}
