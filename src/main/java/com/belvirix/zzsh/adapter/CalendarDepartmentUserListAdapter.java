/*
 * Shows department members as a plain list, each row showing only the member's name. It uses the
 * litem_calendar_department_user_list layout, the same one CalendarMouthAdapter uses for its
 * strings.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarDepartmentDetailTotalBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendarDepartmentUserListAdapter extends RecyclerViewAdapter<CalendarDepartmentDetailTotalBean.DepartmentMembersBean> {


    @Override
    protected void onBindData(EasyRVHolder holder, int position, CalendarDepartmentDetailTotalBean.DepartmentMembersBean item) {
        holder.setText(R.id.usernameTv, item.name);
    }

    public CalendarDepartmentUserListAdapter(Context context) {
        super(context, R.layout.litem_calendar_department_user_list);
    }
}
