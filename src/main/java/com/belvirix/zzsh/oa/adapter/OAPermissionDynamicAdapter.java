/*
 * Fills a ListView with permission activity entries, each row showing the activity text, its time
 * formatted as year-month-day hour:minute and a new-item tag. Rows reuse views through a holder
 * kept in the view's tag, and every field is set on each bind so no value carries over from a
 * recycled row.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionDynamicBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 权限动态适配器(listview)
 */
public class OAPermissionDynamicAdapter extends BaseAbsAdapter<OAPermissionDynamicBean> {

    public OAPermissionDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission_dynamic, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.newstag = (ImageView) convertView.findViewById(R.id.item_new_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OAPermissionDynamicBean item = getItem(position);
        viewHolder.text.setText(TextUtils.isEmpty(item.dynamic) ? "" : item.dynamic);
        viewHolder.time.setText(OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"));
        // Only is_new equal to 1 shows the tag; INVISIBLE rather than GONE keeps its space, so the
        // row layout does not shift between new and old entries.
        viewHolder.newstag.setVisibility(item.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
        private TextView time;
        private ImageView newstag;
    }
}
