/*
 * Fills a grid of meeting participants: each cell loads the member's avatar and shows the name,
 * which is blank when empty.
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
import com.belvirix.zzsh.oa.bean.OAMeetingPartBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

/**
 * 参会成员: one grid cell per member with avatar and name.
 */
public class OAMeetingPartAdapter extends BaseAbsAdapter<OAMeetingPartBean> {

    public OAMeetingPartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder keeps the avatar and name views on the cell's tag, so a recycled cell is
        // rebound without new lookups.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_meeting_part, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAMeetingPartBean bean = getItem(position);
        // Called on every bind, recycled cells included, so the image follows the current member.
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        // An empty or null name clears the text, so a reused cell does not keep the previous name.
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
    }
}
