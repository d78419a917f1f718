/*
 * Shows one member's monthly performance for a year and month taken from the intent, or the
 * current month when none is given. initialize builds the title and adapters, then asks
 * PerformanceDetailBiz for the data. The listener then fills one of two panels, chosen by
 * job_achieve_status. The listener stores the task lists, per-level counts and score settings in
 * fields that the adapterZW row binder reads later. The listener calls
 * adapterZW.notifyDataSetChanged, but adapterZW is only assigned after the request is sent, so
 * results must arrive after initialize returns. Tapping a task opens its detail screen only when
 * the viewer is the member or passes the confidential level check.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：绩效详情页
 */
public class OAPerformanceDetailActivity extends BaseActivity {

    private RecyclerView rv;
    private View empty_view;
    private TextView mouth_total, company_ranking, department_ranking, tv_date, tv_rule;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Backs adapter, which is attached to both rv and rvTask, so one list feeds both views; it is
     * refilled in place by the success callback.
     */
    private List<PerformanceDetailBean.CompleteListBean> datas = new ArrayList<>();
    private PerformanceDetailBiz performanceDetailBiz;
    private String member_id;
    private RecyclerView rvZW, rvTask;
    /**
     * Backs adapterZW; holds job_complete_list sorted by ascending task_level so tasks of one
     * level sit together under one header.
     */
    private List<PerformanceDetailBean.CompleteListBean> list = new ArrayList<>();
    private CommonRecyclerViewAdapter adapterZW;
    private TextView mouth_total2, company_ranking2, department_ranking2, tv_date2;
    /**
     * Captured in onSuccess and read during later row binding for required counts per level; both
     * may stay null, in which case needSize and score stay 0.
     */
    private PerformanceDetailBean.SalaryJobSetBean salary_job_set;
    private PerformanceDetailBean.MouthSetBean mouth_set;
    /**
     * Maps a task level to the adapter position that shows that level's header; cleared before
     * each new job list so headers are recomputed.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    /**
     * Counts of job_complete_list items at levels 1 to 5, filled in onSuccess and shown as the
     * completed count for each level's header.
     */
    private int sSize, aSize, bSize, cSize, dSize;
    private TextView tvJC1, tvJC2, tvJC3;
    private TextView tvZW1, tvZW2, tvZW3;
    private TextView tvTask1, tvTask2, tvTask3;
    private TextView tvTotal1, tvTotal3;
    private TextView tvSJ, tvEW;
    private TextView tvJobTotal, tvJobRel;
    private TextView tvTaskTotal, tvTaskRel, tvTaskExtra;
    /**
     * Viewer's confidential level read from preferences: 0 blocks viewing other members' tasks, -1
     * marks an originator or super manager, and a lower number ranks higher in the checks below.
     */
    private int selfLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only inflates the layout; view lookup and setup happen in findView and initialize, which
        // BaseActivity is expected to call afterwards.
        setContentView(R.layout.oa_activity_performance_detail);
    }

    @Override
    protected void findView() {
        // Looks up views for both result panels up front, so the callback can fill whichever panel
        // the response selects without further lookups.
        empty_view = findViewById(R.id.empty_view);
        rv = findViewById(R.id.rv);
        mouth_total = findViewById(R.id.mouth_total);
        company_ranking = findViewById(R.id.company_ranking);
        department_ranking = findViewById(R.id.department_ranking);
        tv_date = findViewById(R.id.tv_date);
        tv_rule = findViewById(R.id.tv_rule);
        rvZW = findViewById(R.id.rvZW);
        rvTask = findViewById(R.id.rvTask);
        mouth_total2 = findViewById(R.id.mouth_total2);
        company_ranking2 = findViewById(R.id.company_ranking2);
        department_ranking2 = findViewById(R.id.department_ranking2);
        tv_date2 = findViewById(R.id.tv_date2);
        tvJC1 = findViewById(R.id.tvJC1);
        tvJC2 = findViewById(R.id.tvJC2);
        tvJC3 = findViewById(R.id.tvJC3);
        tvZW1 = findViewById(R.id.tvZW1);
        tvZW2 = findViewById(R.id.tvZW2);
        tvZW3 = findViewById(R.id.tvZW3);
        tvTask1 = findViewById(R.id.tvTask1);
        tvTask2 = findViewById(R.id.tvTask2);
        tvTask3 = findViewById(R.id.tvTask3);
        tvTotal1 = findViewById(R.id.tvTotal1);
        tvTotal3 = findViewById(R.id.tvTotal3);
        tvSJ = findViewById(R.id.tvSJ);
        tvEW = findViewById(R.id.tvEW);
        tvJobTotal = findViewById(R.id.tvJobTotal);
        tvJobRel = findViewById(R.id.tvJobRel);
        tvTaskTotal = findViewById(R.id.tvTaskTotal);
        tvTaskRel = findViewById(R.id.tvTaskRel);
        tvTaskExtra = findViewById(R.id.tvTaskExtra);
    }

    @Override
    protected void initialize() {
        // SPUtils.get returns an Object, so the stored value is cast, with 0 as default when
        // nothing is saved. Originators and super managers are forced to -1, which is below every
        // task level, so they pass every level check.
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", 0);
        boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
        boolean superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        if (originator || superManager) {
            selfLevel = -1;
        }
        member_id = getIntent().getStringExtra("extra:member_id");
        final String title = getIntent().getStringExtra("extra:title");
        String titleNew;
        // The viewer's own member id, or a missing title, gives the title for the current user;
        // otherwise the passed title is used.
        if (title == null || member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            titleNew = "我";
        } else {
            titleNew = title;
        }
        new TitleBuilder(mContext)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setTitleText(titleNew + "的绩效")
                .build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds each item of datas: the title, plus a colour and icon chosen by task_level. Levels
        // outside 1 to 5 keep whatever colour and icon the recycled view last had.
        adapter = new CommonRecyclerViewAdapter<PerformanceDetailBean.CompleteListBean>(mContext, R.layout.item_performance_detail, datas) {
            @Override
            protected void convert(ViewHolder holder, PerformanceDetailBean.CompleteListBean bean, int position) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(bean.title + "");
                switch (bean.task_level) {
                    case 1:
                        tv_name.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        // setCompoundDrawables draws only within the drawable's bounds, so bounds
                        // are set to its intrinsic minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_name.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 2:
                        tv_name.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_name.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 3:
                        tv_name.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_name.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 4:
                        tv_name.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_name.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case 5:
                        tv_name.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_name.setCompoundDrawables(drawable, null, null, null);
                        break;
                }
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When viewing their own performance the user opens every task. Otherwise, with
                // selfLevel 2, a level 3 task opens (2 >= 3 is false), while a level 1 task shows
                // the "insufficient level" toast.
                if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                    startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class)
                            .putExtra("extra:id", datas.get(position).id));
                } else {
                    int level = datas.get(position).task_level;
                    if (selfLevel == 0 || selfLevel >= level) {
                        ToastUtil.show(mContext, "机要等级不足，无法查看~");
                    } else {
                        startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class)
                                .putExtra("extra:id", datas.get(position).id));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Handles the server reply. A null bean is ignored and both panels stay hidden. Otherwise
        // exactly one of llOther or ll is made visible.
        performanceDetailBiz = new PerformanceDetailBiz(new PerformanceDetailBiz.OnCallBackListener() {
            @Override
            public void onSuccess(PerformanceDetailBean bean) {
                if (bean == null) {
                    return;
                }
                // Only the exact string "1" selects the job achievement panel; null or any other
                // value shows the plain panel.
                boolean isSuperior = bean != null && (bean.job_achieve_status != null && bean.job_achieve_status.equals("1"));
                if (isSuperior) {
                    findViewById(R.id.llOther).setVisibility(View.VISIBLE);
                    salary_job_set = bean.salary_job_set;
                    mouth_set = bean.mouth_set;
                    if (bean.mouth_set != null) {
                        // Header texts are written only when mouth_set exists and the value is
                        // non-empty, so the layout's defaults stay otherwise.
                        if (!TextUtils.isEmpty(bean.mouth_total)) {
                            mouth_total2.setText(bean.mouth_total);
                        }
                        if (!TextUtils.isEmpty(bean.company_ranking)) {
                            company_ranking2.setText("No." + bean.company_ranking);
                        }
                        if (!TextUtils.isEmpty(bean.department_ranking)) {
                            // A department ranking of "0" is shown as "no department assigned"
                            // instead of "No.0".
                            if (bean.department_ranking.equals("0")) {
                                department_ranking2.setText("暂未分配部门");
                            } else {
                                department_ranking2.setText("No." + bean.department_ranking + "");
                            }
                        }
                    }

                    // Assumes job_achieve_info, other_achieve and both value beans are present. A
                    // missing one throws here, after llOther has already been made visible.
                    PerformanceDetailBean.JobAchieveInfoBean.OtherAchieveBean.SetValueBean set_value = bean.job_achieve_info.other_achieve.set_value;
                    PerformanceDetailBean.JobAchieveInfoBean.OtherAchieveBean.CompleteValueBean complete_value = bean.job_achieve_info.other_achieve.complete_value;
                    tvJC1.setText(set_value.base_score + "");
                    tvZW1.setText(set_value.job_score + "");
                    tvTask1.setText(set_value.other_score + "");
                    tvJC2.setText(complete_value.base_score + "");
                    tvZW2.setText(complete_value.job_score + "");
                    tvTask2.setText(complete_value.other_score + "");
                    tvJC3.setText(complete_value.base_score + "");
                    tvZW3.setText(complete_value.job_score + "");
                    // The task score counted toward the total is capped at the set value. For
                    // example, set 20 and completed 27 gives taskS 20, and the extra shown below
                    // is 27 - 20 = 7.
                    int taskS = 0;
                    if (complete_value.other_score > set_value.other_score) {
                        taskS = set_value.other_score;
                    } else {
                        taskS = complete_value.other_score;
                    }
                    tvTask3.setText(taskS + "");

                    // total1 is the full set score, and total3 the earned score using the capped
                    // task part. For example, base 60, job 20 and capped task 20 give total3 100.
                    int total1 = set_value.base_score + set_value.job_score + set_value.other_score;
                    int total3 = complete_value.base_score + complete_value.job_score + taskS;
                    tvTotal1.setText(total1 + "");
                    tvTotal3.setText(total3 + "");
                    tvSJ.setText("实际得分：" + total3 + "分");
                    // Extra is never negative because taskS never exceeds
                    // complete_value.other_score.
                    tvEW.setText("额外得分：" + (complete_value.other_score - taskS) + "分");

                    tvJobTotal.setText("职位绩效考核总分：" + set_value.job_score + "分");
                    tvJobRel.setText("实际得分：" + complete_value.job_score + "分");

                    tvTaskTotal.setText("其他任务完成得分：" + complete_value.other_score + "分");
                    tvTaskRel.setText("实际得分：" + taskS + "分");
                    tvTaskExtra.setText("额外得分：" + (complete_value.other_score - taskS) + "分");

                    if (bean.job_complete_list != null && bean.job_complete_list.size() > 0) {
                        // The header map must be emptied before the list changes, otherwise stored
                        // positions from the previous list would hide headers in the new one.
                        map.clear();
                        list.clear();
                        list.addAll(bean.job_complete_list);
                        // Sorting must happen before the notify so that same-level items are
                        // adjacent. Collections.sort is stable, so items of equal level keep the
                        // server's order.
                        Collections.sort(list, new CustomComparator());
                        adapterZW.notifyDataSetChanged();

                        // Counts are updated after notifyDataSetChanged but in the same call. Rows
                        // are bound on a later layout pass, so convert already sees the new
                        // counts. They are added onto existing values and are never reset here.
                        for (PerformanceDetailBean.CompleteListBean item : list) {
                            switch (item.task_level) {
                                case 1:
                                    sSize++;
                                    break;
                                case 2:
                                    aSize++;
                                    break;
                                case 3:
                                    bSize++;
                                    break;
                                case 4:
                                    cSize++;
                                    break;
                                case 5:
                                    dSize++;
                                    break;
                            }
                        }
                    }

                    // In this panel datas is replaced only by a non-empty list, so an empty
                    // complete_list keeps what was shown before.
                    if (bean.complete_list != null && bean.complete_list.size() > 0) {
                        datas.clear();
                        datas.addAll(bean.complete_list);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    findViewById(R.id.ll).setVisibility(View.VISIBLE);
                    if (bean.mouth_set != null) {
                        if (!TextUtils.isEmpty(bean.mouth_total)) {
                            mouth_total.setText(bean.mouth_total);
                        }
                        if (!TextUtils.isEmpty(bean.company_ranking)) {
                            company_ranking.setText("No." + bean.company_ranking);
                        }
                        if (!TextUtils.isEmpty(bean.department_ranking)) {
                            if (bean.department_ranking.equals("0")) {
                                department_ranking.setText("暂未分配部门");
                            } else {
                                department_ranking.setText("No." + bean.department_ranking + "");
                            }
                        }

                        // Builds a list of non-zero per-level task counts. Each entry ends in a
                        // separator, so the last character is always one that can be cut off.
                        String ruleStr = "";
                        if (bean.s_count != 0) {
                            ruleStr += "S级任务" + bean.s_count + "个，";
                        }
                        if (bean.a_count != 0) {
                            ruleStr += "A级任务" + bean.a_count + "个，";
                        }
                        if (bean.b_count != 0) {
                            ruleStr += "B级任务" + bean.b_count + "个，";
                        }
                        if (bean.c_count != 0) {
                            ruleStr += "C级任务" + bean.c_count + "个，";
                        }
                        if (bean.d_count != 0) {
                            ruleStr += "D级任务" + bean.d_count + "个。";
                        }
                        // With no completed tasks, only full marks and base score are shown.
                        if (TextUtils.isEmpty(ruleStr)) {
                            tv_rule.setText("绩效满分" + bean.mouth_set.full_marks + "分，基础分" + bean.mouth_set.base_score + "分。");
                        } else {
                            // Drops the final separator before closing the sentence. For example,
                            // s_count 2 and a_count 1 give two entries, and the trailing comma
                            // after the second is replaced by the full stop.
                            tv_rule.setText("绩效满分" + bean.mouth_set.full_marks + "分，基础分" + bean.mouth_set.base_score + "分，共完成" + ruleStr.substring(0, ruleStr.length() - 1) + "。");
                        }
                    }
                    // Here any non-null list, even an empty one, replaces datas, so the empty view
                    // below reflects the latest reply.
                    if (bean.complete_list != null) {
                        datas.clear();
                        datas.addAll(bean.complete_list);
                        adapter.notifyDataSetChanged();
                    }

                    // Swaps between the list and the empty placeholder based on the row count
                    // after the update.
                    if (datas.size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String message, int code) {
                // Failures only show the server's message; fields and panels keep their previous
                // state.
                ToastUtil.show(mContext, message);
            }
        });
        // A six-character "yyyyMM" extra such as "202403" splits into year "2024" and month "03".
        // A null value or any other length falls back to the current month.
        String date = getIntent().getStringExtra("extra:date");
        String year = "";
        String month = "";
        if (date == null || date.length() != 6) {
            String now = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
            year = now.split("-")[0];
            month = now.split("-")[1];
        } else {
            year = date.substring(0, 4);
            month = date.substring(4, 6);
        }
        // Sent before adapterZW is created, so the reply must be delivered asynchronously for the
        // callback's adapterZW use to find it assigned.
        performanceDetailBiz.request(member_id, year, month);
        tv_date.setText(year + "年" + month + "月");
        tv_date2.setText(year + "年" + month + "月");

        // Nested scrolling is off so the list scrolls with the page that contains it instead of on
        // its own.
        rvZW.setLayoutManager(new LinearLayoutManager(mContext));
        rvZW.setNestedScrollingEnabled(false);
        // Binds each job task, showing a level header with completed versus required counts and
        // the level's score. It reads the counts, settings and header map that onSuccess prepared.
        adapterZW = new CommonRecyclerViewAdapter<PerformanceDetailBean.CompleteListBean>(mContext, R.layout.item_performance_detail_zw, list) {
            @Override
            protected void convert(final ViewHolder holder, final PerformanceDetailBean.CompleteListBean bean, final int position) {
                // Only the first item of each task level shows the level header
                if (map.containsKey(bean.task_level) && map.get(bean.task_level) != position) {
                    holder.setVisible(R.id.rl, false);
                } else {
                    // The first position bound for a level claims the header. Rebinding that same
                    // position keeps it, because its stored position matches.
                    map.put(bean.task_level, position);
                    holder.setVisible(R.id.rl, true);
                }
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_task = (TextView) holder.getView(R.id.tv_task);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                Drawable drawable = null;
                String taskName = "";
                int size = 0;
                int needSize = 0;
                int score = 0;
                // Each level sets the colours, icon and label, and takes its completed count from
                // the matching counter. Any level other than 1 to 5 leaves drawable null.
                switch (bean.task_level) {
                    case 1:
                        tv_name.setTextColor(Color.parseColor("#ef5b5c"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        tv_task.setTextColor(Color.parseColor("#ef5b5c"));
                        taskName = "S级任务";
                        size = sSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_s)) {
                            // The required count comes from salary_job_set and must be a decimal
                            // integer string, since Integer.valueOf parses it; empty or missing
                            // leaves 0.
                            needSize = Integer.valueOf(salary_job_set.complete_s);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.s_score)) {
                            // Level score is completed count times the per-task score. For
                            // example, 3 tasks at a per-task score of "5" give 15.
                            score = size * Integer.valueOf(mouth_set.s_score);
                        }
                        break;
                    case 2:
                        tv_name.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        tv_task.setTextColor(Color.parseColor("#fda23a"));
                        taskName = "A级任务";
                        size = aSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_a)) {
                            needSize = Integer.valueOf(salary_job_set.complete_a);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.a_score)) {
                            score = size * Integer.valueOf(mouth_set.a_score);
                        }
                        break;
                    case 3:
                        tv_name.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        tv_task.setTextColor(Color.parseColor("#dd59f1"));
                        taskName = "B级任务";
                        size = bSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_b)) {
                            needSize = Integer.valueOf(salary_job_set.complete_b);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.b_score)) {
                            score = size * Integer.valueOf(mouth_set.b_score);
                        }
                        break;
                    case 4:
                        tv_name.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        tv_task.setTextColor(Color.parseColor("#5cb5f2"));
                        taskName = "C级任务";
                        size = cSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_c)) {
                            needSize = Integer.valueOf(salary_job_set.complete_c);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.c_score)) {
                            score = size * Integer.valueOf(mouth_set.c_score);
                        }
                        break;
                    case 5:
                        tv_name.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        tv_task.setTextColor(Color.parseColor("#50d76a"));
                        taskName = "D级任务";
                        size = dSize;
                        if (salary_job_set != null && !TextUtils.isEmpty(salary_job_set.complete_d)) {
                            needSize = Integer.valueOf(salary_job_set.complete_d);
                        }
                        if (mouth_set != null && !TextUtils.isEmpty(mouth_set.d_score)) {
                            score = size * Integer.valueOf(mouth_set.d_score);
                        }
                        break;
                }
                tv_name.setText(bean.title + "");
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_name.setCompoundDrawables(drawable, null, null, null);
                tv_task.setText(taskName + "（" + score + "分）");
                // Shows completed over required, for example "(2/3)".
                tv_num.setText("(" + size + "/" + needSize + ")");
                // Fewer completed than required, as in 2 < 3, shows the fail icon. Equal or more,
                // including when nothing is required (needSize 0), shows success.
                if (size < needSize) {
                    holder.setImageResource(R.id.iv, R.drawable.task_fail);
                    tv_num.setTextColor(getResources().getColor(R.color.commo_text_color));
                } else {
                    holder.setImageResource(R.id.iv, R.drawable.task_success);
                    tv_num.setTextColor(getResources().getColor(R.color.blue_txt));
                }

                // Applies the same own-member and confidential level rule as the main list's item
                // click, but on the title only.
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id)) {
                            startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class)
                                    .putExtra("extra:id", bean.id));
                        } else {
                            int level = bean.task_level;
                            if (selfLevel == 0 || selfLevel >= level) {
                                ToastUtil.show(mContext, "机要等级不足，无法查看~");
                            } else {
                                startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class)
                                        .putExtra("extra:id", bean.id));
                            }
                        }
                    }
                });
            }

        };
        rvZW.setAdapter(adapterZW);

        rvTask.setLayoutManager(new LinearLayoutManager(mContext));
        rvTask.setNestedScrollingEnabled(false);
        // rvTask shares adapter with rv, so both lists show the same datas contents and change
        // together on notify.
        rvTask.setAdapter(adapter);
    }

    /**
     * Orders tasks by ascending task_level, so level 1 comes first and level 5 last.
     */
    private class CustomComparator implements Comparator<PerformanceDetailBean.CompleteListBean> {
        @Override
        public int compare(PerformanceDetailBean.CompleteListBean o1, PerformanceDetailBean.CompleteListBean o2) {
            // Returns -1, 0 or 1 by explicit comparison, which avoids overflow that subtracting
            // the two levels could cause.
            if (o1.task_level > o2.task_level) {
                return 1;
            } else if (o1.task_level == o2.task_level) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
