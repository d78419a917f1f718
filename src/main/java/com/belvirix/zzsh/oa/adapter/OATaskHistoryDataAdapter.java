/*
 * Binds one row per month of performance history from its bean's fields, with no logic beyond
 * building the text.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.UserAchievementsHistoryTotalListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 历史绩效: one row per month with the month's score, the count of tasks per grade and the ranks.
 */
public class OATaskHistoryDataAdapter extends RecyclerViewAdapter<UserAchievementsHistoryTotalListBean> {

    public OATaskHistoryDataAdapter(Context context) {
        super(context, R.layout.oa_item_task_history);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, UserAchievementsHistoryTotalListBean bean) {
        // year and mouth are joined with 年 and 月 as given, with no zero padding.
        holder.setText(R.id.item_date, bean.year + "年" + bean.mouth + "月");
        holder.setText(R.id.item_score, "绩效：" + bean.count_score);
        // Grades run from S to D, each followed by its task count, with two spaces between them,
        // e.g. S:1  A:2  B:0  C:0  D:0.
        holder.setText(R.id.item_grade, "S:" + bean.s_num + "  A:" + bean.a_num + "  B:" + bean.b_num
                + "  C:" + bean.c_num + "  D:" + bean.d_num);
        holder.setText(R.id.item_rank, "部门排名：" + bean.department_ranking + "  公司排名：" + bean.company_ranking);
    }
}
