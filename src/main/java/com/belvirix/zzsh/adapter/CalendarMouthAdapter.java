/*
 * Shows plain strings, one per row, reusing the department member list layout and its usernameTv
 * text view.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendarMouthAdapter extends RecyclerViewAdapter<String>{
    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        holder.setText(R.id.usernameTv,item);

    }

    public CalendarMouthAdapter(Context context) {
        super(context, R.layout.litem_calendar_department_user_list);
    }
}
