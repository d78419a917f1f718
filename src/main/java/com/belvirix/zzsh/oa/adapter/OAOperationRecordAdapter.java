/*
 * Fills a ListView with operation records, each row showing the record's remark and its time
 * formatted as year-month-day hour:minute. Row views are reused: a new view gets a holder stored
 * in its tag, and a recycled view gets the holder back from that tag, so the findViewById lookups
 * run once per view.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class OAOperationRecordAdapter extends BaseAbsAdapter<OAOperationRecordBean> {

    public OAOperationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_operation_record_item, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
            viewHolder.contenttext = (TextView) convertView.findViewById(R.id.item_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OAOperationRecordBean item = getItem(position);
        // A null or empty remark is shown as an empty string, which also clears text left over
        // from a reused row.
        viewHolder.text.setText(TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark());
        viewHolder.time.setText(OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
        private TextView contenttext;
        private TextView time;
    }
}
