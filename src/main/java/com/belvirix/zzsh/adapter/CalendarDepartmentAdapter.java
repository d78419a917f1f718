/*
 * Lists departments, each row holding its own nested RecyclerView built from item.childDepartment.
 * Tapping a child starts CalendarDepartmentDetailActivity with that child's id and title. A toggle
 * text hides or shows the nested list. The nested list cannot scroll vertically, so the outer list
 * does all the scrolling.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CalendarDepartmentDetailActivity;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarDepartmentBean;
import com.belvirix.zzsh.bean.CalendarDepartmentUserBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendarDepartmentAdapter extends RecyclerViewAdapter<CalendarDepartmentBean> {

    public CalendarDepartmentAdapter(Context context) {
        super(context, R.layout.litem_calendar_department);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CalendarDepartmentBean item) {
        holder.setText(R.id.departmentNameTv, item.title);

        RecyclerView sonRecyclerView = holder.getView(R.id.sonRecyclerView);
        sonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A new child adapter is made on every bind, so a recycled row never shows the previous
        // department's children.
        CalendarDepartmentSonAdapter sonAdapter = new CalendarDepartmentSonAdapter(mContext);
        sonRecyclerView.setAdapter(sonAdapter);
        sonAdapter.addAll(item.childDepartment);

        sonAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CalendarDepartmentUserBean>() {
            @Override
            public void onItemClick(View view, int position, CalendarDepartmentUserBean entity) {
                Intent intent = new Intent(mContext, CalendarDepartmentDetailActivity.class);
                intent.putExtra(IntentConfig.ID, entity.id);
                intent.putExtra(IntentConfig.TITLE, entity.title);
                mContext.startActivity(intent);
            }
        });
        TextView openOrCloseTv = holder.getView(R.id.openOrCloseTv);
        // The toggle uses the view's selected state as its flag, and unselected means expanded.
        // The first tap selects it and hides the children; the next tap clears it and shows them
        // again.
        openOrCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    sonRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    v.setSelected(true);
                    sonRecyclerView.setVisibility(View.GONE);
                }

            }
        });

    }
}
