/*
 * Shows a flat list of members, each with avatar, name and department title. Two flags choose one
 * row mode for all rows. Selection mode shows a checkbox taken from data.state. The visible flag
 * hides both controls. Otherwise each row shows an inquire button that reports its position to
 * OnInquireListener. isSelected is checked before isVisable, so it wins when both are true, and a
 * flag change shows on the next getView.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;

public class OASelectMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {

    /**
     * When true, rows show the selection checkbox, whatever isVisable holds.
     */
    private boolean isSelected = false;

    /**
     * Matters only while isSelected is false; it then hides both the checkbox and the inquire
     * button.
     */
    private boolean isVisable = false;
    private OnInquireListener onInquireListener;

    public void setOnInquireListener(OnInquireListener onInquireListener) {
        this.onInquireListener = onInquireListener;
    }

    public void setSelected(boolean is) {
        this.isSelected = is;
    }

    public void setVisable(boolean is) {
        this.isVisable = is;
    }

    public OASelectMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_select_member, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.department = (TextView) convertView.findViewById(R.id.item_department);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            holder.inquire = (TextView) convertView.findViewById(R.id.item_btn_inquire);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAMemberListBean data = getItem(position);
        OAImageLoader.displayImage(data.avatar, holder.avatar);
        // A null or empty name or department shows as empty text, so a recycled row never keeps
        // the previous row's text.
        holder.name.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
        holder.department.setText(!TextUtils.isEmpty(data.department_title) ? data.department_title : "");

        if (isSelected == true) {
            // The checkbox only mirrors data.state. Toggling it does not write back to the bean
            // here.
            holder.select.setChecked(data.state);
            holder.select.setVisibility(View.VISIBLE);
            holder.inquire.setVisibility(View.GONE);
        } else if (isVisable) {
            convertView.setBackgroundColor(Color.WHITE);
            holder.select.setVisibility(View.GONE);
            holder.inquire.setVisibility(View.GONE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            holder.select.setVisibility(View.GONE);
            holder.inquire.setVisibility(View.VISIBLE);
            // The listener is attached again on each bind, so it captures this call's position. A
            // recycled row therefore reports its current position, not an earlier one.
            holder.inquire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, a tap on inquire does nothing.
                    if (onInquireListener != null) {
                        onInquireListener.onInquire(position);
                    }
                }
            });
        }

        return convertView;
    }

    public interface OnInquireListener {
        void onInquire(int position);
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView department;
        private CheckBox select;
        private TextView inquire;
    }
}
