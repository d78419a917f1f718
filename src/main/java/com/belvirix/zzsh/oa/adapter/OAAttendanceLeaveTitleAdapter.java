/*
 * Shows each leave record as a title line, 请假 followed by its remark, and a sub line with its
 * start and end times; a null field counts as empty text.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;

/**
 * 考勤卡片里的请假记录：每行一条请假说明和时段，只显示
 */
public class OAAttendanceLeaveTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {

    public OAAttendanceLeaveTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false takes the parent's layout params without adding
            // the row to it, since the list adds the row itself.
            convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
        }
        OAAttendanceRecordListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.oascreens_item_title_tv))
                .setText("请假 " + (bean.getRemark() == null ? "" : bean.getRemark()));
        String stime = bean.getStime() == null ? "" : bean.getStime();
        String etime = bean.getEtime() == null ? "" : bean.getEtime();
        ((TextView) convertView.findViewById(R.id.oascreens_item_sub_tv))
                .setText(stime.length() + etime.length() == 0 ? "" : stime + " - " + etime);
        return convertView;
    }
}
