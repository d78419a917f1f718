package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * List rows of OAAttendanceRecordListBean items; each row shows the item's main text.
 */
public class OAAttendanceGoOutTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {
    private String mNowTime;

    public OAAttendanceGoOutTitleAdapter(Context context) {
        super(context);
    }

    public void setNowTime(String p0) {
        this.mNowTime = p0;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        final OAAttendanceRecordListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(item));
        return convertView;
    }
}
