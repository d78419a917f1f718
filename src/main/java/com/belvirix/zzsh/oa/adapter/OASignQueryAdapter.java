/*
 * Shows one row per sign-query record: a calendar icon, the date, late or early labels chosen from
 * the action code, and a sign-in count. Every call inflates a fresh view and ignores convertView.
 * Each row therefore starts from the layout's defaults, and labels not switched on keep the
 * layout's visibility.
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
import com.belvirix.zzsh.oa.bean.OASignQueryBean;

public class OASignQueryAdapter extends BaseAbsAdapter<OASignQueryBean> {

    public OASignQueryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // convertView is always replaced, so no state carries over from another row.
        convertView = mInflater.inflate(R.layout.oa_item_sign_query, null);
        holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
        holder.date = (TextView) convertView.findViewById(R.id.item_date);
        holder.action1 = (TextView) convertView.findViewById(R.id.item_action1);
        holder.action2 = (TextView) convertView.findViewById(R.id.item_action2);
        holder.count = (TextView) convertView.findViewById(R.id.item_count);

        convertView.setTag(holder);
        OASignQueryBean data = getItem(position);
        holder.icon.setImageResource(R.drawable.oa_icon_calendar);
        holder.date.setText(TextUtils.isEmpty(data.date) ? "" : data.date);
        // Action "1" shows the late label in action1, and "2" shows the early label in action2.
        // Action "3" shows both labels. Any other value leaves both at the layout default.
        if ("1".equals(data.action)) {
            holder.action1.setVisibility(View.VISIBLE);
            holder.action1.setText(R.string.be_late);
        } else if ("2".equals(data.action)) {
            holder.action2.setVisibility(View.VISIBLE);
            holder.action2.setText(R.string.leave_early);
        } else if ("3".equals(data.action)) {
            holder.action1.setVisibility(View.VISIBLE);
            holder.action1.setText(R.string.be_late);
            holder.action2.setVisibility(View.VISIBLE);
            holder.action2.setText(R.string.leave_early);
        }
        // Times "2" shows "已签到2次". Empty times leaves the count text as the layout defines it.
        if (!TextUtils.isEmpty(data.times)) {
            holder.count.setText("已签到" + data.times + "次");
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView date;
        private TextView action1;
        private TextView action2;
        private TextView count;

    }
}
