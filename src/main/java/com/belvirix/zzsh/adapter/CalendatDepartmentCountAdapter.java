/*
 * Shows one card per monthly department score record, each with the month, the department name
 * given at construction, the month's average and a nested list of members built by
 * CalendatDepartmentCountSonAdapter. Every bind builds a fresh nested adapter and layout manager
 * from item.departMentlist. It also wires member taps to OAPerformanceMemberActivity and lets the
 * status view collapse or expand the nested list.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarDepartmentCountAcListBean;
import com.belvirix.zzsh.bean.CalendarDepartmentCountAcListDetailBean;
import com.belvirix.zzsh.oa.activity.OAPerformanceMemberActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendatDepartmentCountAdapter extends RecyclerViewAdapter<CalendarDepartmentCountAcListBean> {
    /**
     * 部门名字
     */
    private String mDepartmentName;

    /**
     * The name is kept for the adapter's lifetime and written into every card, whatever the
     * record.
     */
    public CalendatDepartmentCountAdapter(Context context, String name) {
        super(context, R.layout.litem_calendar_department_count);
        mDepartmentName = name;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final CalendarDepartmentCountAcListBean item) {
        //日期
        if (item.dateid.length() == 6) {
            // dateid is read as four year digits followed by two month digits. For any other
            // length the date text is cleared.
            holder.setText(R.id.dataTv, item.dateid.substring(0, 4) + "年" + item.dateid.substring(4, 6) + "月");
        } else {
            holder.setText(R.id.dataTv, "");
        }
        //部门
        holder.setText(R.id.departmentTv, mDepartmentName);
        // mouthAverage is concatenated as it is, with no rounding or formatting.
        holder.setText(R.id.averageTv, "当前平均分：" + item.mouthAverage + "分");

        TextView statusSelectTv = holder.getView(R.id.statusSelectTv);
        final RecyclerView mRecyclerView = holder.getView(R.id.recycle_view);
        // A new layout manager and nested adapter are made on each bind, so a recycled card never
        // keeps the previous record's members.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CalendatDepartmentCountSonAdapter adapter = new CalendatDepartmentCountSonAdapter(mContext);
        adapter.addAll(item.departMentlist);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CalendarDepartmentCountAcListDetailBean>() {
            @Override
            public void onItemClick(View v, int position, CalendarDepartmentCountAcListDetailBean item) {
                Intent intent = new Intent(mContext, OAPerformanceMemberActivity.class);
                // Year and month come from the tapped member's own dateid, so it needs at least
                // six characters; substring throws otherwise.
                intent.putExtra(IntentConfig.YEAR, item.dateid.substring(0, 4));
                intent.putExtra(IntentConfig.MOUTH, item.dateid.substring(4, 6));
                // The page title falls back to nickname when name is null or empty.
                String title = TextUtils.isEmpty(item.name) ? item.nickname : item.name;
                intent.putExtra("extra:title", title);
                intent.putExtra("extra:member_id", item.memberId);
                mContext.startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(adapter);
        statusSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state means collapsed: selecting hides the nested list, and
                // deselecting shows it again.
                if (v.isSelected()) {
                    v.setSelected(false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    v.setSelected(true);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
