/*
 * Binds PeopleRecordListBean items into list rows that show a name, a remark, a time and a
 * circular avatar, reusing each row's views through a ViewHolder kept in the view tag. The type
 * field picks how the time is shown: 2 shows it exactly as stored, and any other value passes it
 * through OATimeUtils.getTime with the pattern yyyy-MM-dd HH:mm. setType affects only rows bound
 * after it is called.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class PeopleRecordListAdapter extends BaseAbsAdapter<PeopleRecordListBean> {

    /**
     * Defaults to 3, which takes the formatted-time branch in getView; only the value 2 shows the
     * stored time unchanged.
     */
    private int type = 3;
    private boolean isempty;
    private boolean isshowtimeformat = false;

    public PeopleRecordListAdapter(Context context) {
        super(context);
    }

    public void setshowtimeformat(boolean use) {
        this.isshowtimeformat = use;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_people_record, null);
            viewHolder.headicon = (ImageView) convertView.findViewById(R.id.people_head_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.people_name_tv);
            viewHolder.time = (TextView) convertView.findViewById(R.id.people_time_tv);
            viewHolder.tipstv = (TextView) convertView.findViewById(R.id.people_tips_tv);
            convertView.setTag(viewHolder);
        } else {
            // On a recycled row, the holder attached at inflation is reused, so findViewById runs
            // only once per row view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PeopleRecordListBean map = getItem(position);
        viewHolder.name.setText(map.getName());
        viewHolder.tipstv.setText(map.getRemark());
        // Each row sets the time text on every bind, so a recycled row never keeps the previous
        // item's time, whichever branch runs.
        if (type == 2) {
            viewHolder.time.setText(map.getTime());
        } else {
            viewHolder.time.setText(OATimeUtils.getTime(map.getTime(), "yyyy-MM-dd HH:mm"));
        }

        // Glide shows the default head while loading and again if loading fails, and crops the
        // picture to a circle; loading into a recycled ImageView replaces the request an earlier
        // row started there.
        Glide.with(mContext).load(map.getAvatar())
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.com_default_head_ic).into(viewHolder.headicon);
        return convertView;
    }

    class ViewHolder {
        private ImageView headicon;
        private TextView name;
        private TextView time;
        private TextView tipstv;
    }
}
