/*
 * Binds one late-ranking cell per bean through a recycled view holder. A null item or a bean with
 * no member id clears the cell. Any other bean loads its avatar and shows its name and late count.
 * Both branches set all three views, so a recycled cell never keeps an earlier member's data.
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
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.othershe.calendarview.bean.TotalLateInfoBean;

/**
 * 迟到榜: avatar, name and late count of each member. The screen pads the board with empty
 * beans (no member id), which show as blank cells.
 */
public class OAAttendanceLateAdapter extends BaseAbsAdapter<TotalLateInfoBean> {

    public OAAttendanceLateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the three view lookups once per inflated view and is kept on the
        // view's tag, so later binds of the same view skip findViewById.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_attendance_late, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TotalLateInfoBean bean = getItem(position);
        if (bean == null || TextUtils.isEmpty(bean.getMember_id())) {
            // INVISIBLE rather than GONE keeps a blank cell the same size as a filled one, so the
            // board's layout does not shift.
            holder.avatar.setVisibility(View.INVISIBLE);
            holder.name.setText("");
            holder.count.setText("");
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.getAvatar(), holder.avatar);
            holder.name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            // A missing count reads as zero: an empty late_num gives 迟到0次, and "3" gives 迟到3次.
            holder.count.setText("迟到" + (TextUtils.isEmpty(bean.getLate_num()) ? "0" : bean.getLate_num()) + "次");
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView count;
    }
}
