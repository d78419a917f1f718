/*
 * Backs an expandable list with department names as groups and OAMemberListBean members as
 * children. Each group's checkbox state is kept in a Vector<Boolean> indexed by group position.
 * The vector is filled with false the first time a group view is built. Clicking a group checkbox
 * flips the stored state and then tells the registered onGroupItemListener. Child checkboxes only
 * mirror bean.state; this adapter sets no listener on them.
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
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.Vector;

public class OASelectDeptMemberAdapter extends BaseAbsExpandableAdapter<String, OAMemberListBean> {
    /**
     * Holds one checked flag per group. It stays null until the first getGroupView call, so
     * getState and setState must not run before that.
     */
    private Vector<Boolean> vector;
    private OASelectDeptMemberAdapter.onGroupItemListener listener;

    public  boolean getState(int itemPosition){
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for a position outside the
        // vector's size.
        return vector.elementAt(itemPosition);
    }

   public  void setState(boolean state,int itemPosition){
        vector.setElementAt(state,itemPosition);
   }

    public OASelectDeptMemberAdapter(Context context) {
        super(context);
    }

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
        holder.mGroupCheckBox.setText(getGroup(groupPosition));
        // The vector is built once, with getGroupCount() false entries, and is never resized
        // afterwards. Group positions must therefore stay within that first count.
        if(vector==null){
            vector = new Vector<>();
            for (int i = 0; i < getGroupCount(); i++) {
                vector.add(false);
            }
        }
        // The checked state is restored from the vector on every bind, because convertView may be
        // recycled from another group.
        holder.mGroupCheckBox.setChecked(getState(groupPosition));
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The state is flipped and the listener called only when a listener is set.
                    // The listener then receives the already-updated state through getState.
                    setState(!getState(groupPosition),groupPosition);
                    listener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    private class GroupHolder {
        private CheckBox mGroupCheckBox;
        private ImageView mGroupArrow;
    }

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
        OAMemberListBean bean = getChild(groupPosition, childPosition);
        holder.mChildName.setText(bean.name);
        // The child checkbox reflects bean.state. Callers change the bean and refresh to update
        // it.
        holder.mChildCheckBox.setChecked(bean.state);
        return convertView;
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;
        private TextView mChildName;
    }

    public void setOnGroupItemListener(OASelectDeptMemberAdapter.onGroupItemListener listener) {
        this.listener = listener;
    }

    public interface onGroupItemListener {
        void onGroupItem(int position);
    }

}
