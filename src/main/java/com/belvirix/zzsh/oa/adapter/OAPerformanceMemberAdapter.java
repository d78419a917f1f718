/*
 * Binds each monthly performance history entry of a subordinate: the year with a zero-padded
 * month, the full mark when a month setting exists, the total score, the company rank and the
 * department rank.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.PerformanceMemberBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * desc   : 绩效管理 - 下属绩效 - 每一个history列表
 */

public class OAPerformanceMemberAdapter extends RecyclerViewAdapter<PerformanceMemberBean.HistoryTotalListBean> {

    public OAPerformanceMemberAdapter(Context context) {
        super(context, R.layout.item_performance_member);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, PerformanceMemberBean.HistoryTotalListBean item) {
        // A one-character month is padded, so 3 becomes 03 while 11 stays 11.
        String m = item.mouth.length() == 1 ? "0" + item.mouth : item.mouth;
        String score = item.mouth_set != null ? "（满分：" + item.mouth_set.full_marks + "）" : "";
        String dep = "";
        // A null or empty department rank shows a dash, "0" shows that no department is assigned,
        // and any other value such as 4 shows No.4.
        if (!TextUtils.isEmpty(item.department_ranking)) {
            if (item.department_ranking.equals("0")) {
                dep = "暂未分配部门";
            } else {
                dep = "No." + item.department_ranking;
            }
        } else {
            dep = "—";
        }
        holder.setText(R.id.tv_time, item.year + "年" + m + "月" + score);   // 年月
        holder.setText(R.id.tv_score, item.count_score + "分");    // 总绩效分数
        holder.setText(R.id.tv_com, "No." + item.company_ranking);        // 公司排名
        holder.setText(R.id.tv_dep, dep);     // 部门排名
    }

}
