/*
 * Displays an expandable list of department groups and their child entries, each row showing a
 * title and a checkbox tied to the bean's state flag. Group rows are the only ones that report
 * clicks: tapping a group checkbox passes its position to the listener set through
 * setOnGroupItemListener, while child checkboxes just mirror their bean. Both row kinds reuse a
 * recycled view by keeping its looked-up widgets in a holder stored as the view's tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsExpandableAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;

public class OAMultipleChoiceDepartmentAdapter extends BaseAbsExpandableAdapter<OADepartmentListBean, OADepartmentListBean> {

    public OAMultipleChoiceDepartmentAdapter(Context context) {
        super(context);
    }

    /**
     * Rebuilds the group row on every call. The arrow icon follows the expanded flag, and the
     * click listener is replaced each time so that it reports the position this row now shows.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
            holder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);

        OADepartmentListBean mGroupBean = getGroup(groupPosition);
        holder.mGroupCheckBox.setText(mGroupBean.title);
        // The adapter never writes state back to the bean. After a click, the box only stays in
        // line with the data once the listener updates the bean and the list is redrawn.
        holder.mGroupCheckBox.setChecked(mGroupBean.state);
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before a listener is set are ignored.
                if (listener != null) {
                    listener.onGroupItem(groupPosition);
                }
            }
        });

        return convertView;
    }


    /**
     * Child rows register no click handling here, so their checkbox only shows the current state
     * value.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_child, null);
            holder.mChildCheckBox = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            holder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        OADepartmentListBean childrenBean = getChild(groupPosition, childPosition);
        holder.mChildName.setText(childrenBean.title);
        holder.mChildCheckBox.setChecked(childrenBean.state);

        return convertView;
    }

    public void setOnGroupItemListener(onGroupItemListener onGroupItemListener) {
        this.listener = onGroupItemListener;
    }

    private onGroupItemListener listener;

    private class GroupHolder {
        private CheckBox mGroupCheckBox;
        private ImageView mGroupArrow;
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;
        private TextView mChildName;
    }

    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }

}
