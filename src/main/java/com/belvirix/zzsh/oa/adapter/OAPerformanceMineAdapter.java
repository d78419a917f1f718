/*
 * Binds the user's own monthly performance summaries, showing the year with a zero-padded month
 * and the total score.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.PerformanceMemberBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * desc   : 绩效管理 - 我的绩效 - 查看详细之前的简略信息列表
 */

public class OAPerformanceMineAdapter extends RecyclerViewAdapter<PerformanceMemberBean.HistoryTotalListBean> {

    public OAPerformanceMineAdapter(Context context) {
        super(context, R.layout.item_performance_mine);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, PerformanceMemberBean.HistoryTotalListBean item) {
        // A one-character month gets a leading zero, so 7 shows as 07.
        String m = item.mouth.length() == 1 ? "0" + item.mouth : item.mouth;
        holder.setText(R.id.tv_time, item.year + "年" + m + "月");   // 年月
        holder.setText(R.id.tv_score, item.count_score + "分");    // 总绩效分数
    }

}
