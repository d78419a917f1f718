/*
 * Binds one member row of the nested department list: avatar, display name, finished task count
 * and total score.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarDepartmentCountAcListDetailBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendatDepartmentCountSonAdapter extends RecyclerViewAdapter<CalendarDepartmentCountAcListDetailBean>{

    public CalendatDepartmentCountSonAdapter(Context context) {
        super(context, R.layout.litem_calendat_department_count_son);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CalendarDepartmentCountAcListDetailBean item) {
        //头像
        setImageSrcById(holder, R.id.headImg, item.avatar);
        //姓名
        String name = TextUtils.isEmpty(item.name) ? item.nickname : item.name;
        // The name falls back to nickname when name is null or empty, matching the title used when
        // the row is tapped.
        holder.setText(R.id.nameTv, name);
        // overNum is placed between the two fixed text pieces, so 3 gives 完成3个任务.
        holder.setText(R.id.finishTaskNumTv,"完成"+ item.overNum + "个任务");
        holder.setText(R.id.scoreTv,item.totalScore);
    }
}
