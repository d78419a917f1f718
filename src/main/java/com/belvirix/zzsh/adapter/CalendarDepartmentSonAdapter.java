/*
 * Binds each child entry of a department row to one text view showing its title.
 * CalendarDepartmentAdapter creates one of these per row and handles its item clicks.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarDepartmentUserBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendarDepartmentSonAdapter extends RecyclerViewAdapter<CalendarDepartmentUserBean> {

    public CalendarDepartmentSonAdapter(Context context) {
        super(context, R.layout.litem_calendar_department_son);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CalendarDepartmentUserBean item) {
        holder.setText(R.id.departUserTv, item.title);
    }
}
