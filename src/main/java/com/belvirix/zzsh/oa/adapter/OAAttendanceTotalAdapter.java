/*
 * Fills a grid of attendance counts. The list holds the counts as strings, and each position's
 * label comes from STATES by index, so position 0 is 正常 and position 3 is 请假. One flag, shared by
 * every cell, shows or hides the arrows.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

/**
 * 考勤统计格子: the screens hand the eight counts in a fixed order; each cell shows its count over
 * the state's name, and an arrow when the cells open details (setIsShowCloseArrow).
 */
public class OAAttendanceTotalAdapter extends BaseAbsAdapter<String> {

    /**
     * This order must match the order in which the counts are added; moving a label relabels every
     * count after it.
     */
    private static final String[] STATES = {"正常", "异常", "外出", "请假", "迟到", "早退", "缺卡", "旷工"};

    /**
     * Arrows show by default until a screen turns them off.
     */
    private boolean mIsShowCloseArrow = true;

    public OAAttendanceTotalAdapter(Context context) {
        super(context);
    }

    public void setIsShowCloseArrow(boolean show) {
        this.mIsShowCloseArrow = show;
        // Refreshes so that cells already on screen pick up the new arrow state.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_attendance_total, null);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            holder.state = (TextView) convertView.findViewById(R.id.item_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.count.setText(getItem(position));
        // Positions past the eighth label show an empty label instead of failing on the array.
        holder.state.setText(position < STATES.length ? STATES[position] : "");
        holder.arrow.setVisibility(mIsShowCloseArrow ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private TextView count;
        private TextView state;
        private ImageView arrow;
    }
}
