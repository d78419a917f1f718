/*
 * Binds one member of a level group: avatar, name, last-update time, and a red marker shown only
 * when isNew is 1. CalendarLevelAdapter creates one per group and handles its clicks.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarLeverBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class CalendarLeverSonAdapter extends RecyclerViewAdapter<CalendarLeverBean> {

    public CalendarLeverSonAdapter(Context context) {
        super(context, R.layout.litem_calendar_lever_son);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CalendarLeverBean item) {
        setImageSrcById(holder, R.id.headImg, item.avatar);
        holder.setText(R.id.departmentUserNameTv, item.name);
        // An empty or null lastTime shows just the label. Otherwise the value is formatted by
        // TimeUtil.getDateLine2Min.
        if (!TextUtils.isEmpty(item.lastTime)) {
            holder.setText(R.id.lastUpTimeTv, "最后更新：" + TimeUtil.getDateLine2Min("" + item.lastTime));
        } else {
            holder.setText(R.id.lastUpTimeTv, "最后更新：");
        }

        TextView redLineTv = holder.getView(R.id.redLineTv);
        if (item.isNew == 1) {
            redLineTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether it
            // shows or not.
            redLineTv.setVisibility(View.INVISIBLE);
        }

    }
}
