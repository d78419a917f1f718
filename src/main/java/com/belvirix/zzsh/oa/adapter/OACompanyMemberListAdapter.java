package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;

import java.util.ArrayList;

/**
 * Departments of the company as groups and their members as children, with checkboxes. Selection is held as a checked flag per group
 * position and, for each group, a map from child position to checked.
 */
public class OACompanyMemberListAdapter extends BaseExpandableListAdapter {

    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;
    private LayoutInflater mInflater;
    private SparseBooleanArray mGroupState;
    private SparseArray<SparseBooleanArray> mChildState;
    private onGroupItemListener listener;

    public OACompanyMemberListAdapter(Context context) {
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<SparseBooleanArray>();
        mGroupList = new ArrayList<String>();
        mChildList = new ArrayList<ArrayList<OAMemberListBean>>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Null, empty or size-mismatched input is ignored and the previous data stays. groups.get(i)
     * titles childList.get(i).
     */
    public void setData(ArrayList<String> groups, ArrayList<ArrayList<OAMemberListBean>> childList) {
        if (CollectionUtil.isEmpty(groups) || CollectionUtil.isEmpty(childList) || groups.size() != childList.size()) return;
        mGroupList.clear();
        mChildList.clear();
        mGroupList.addAll(groups);
        mChildList.addAll(childList);
        notifyDataSetChanged();
    }

    public void setState(SparseBooleanArray groupState, SparseArray<SparseBooleanArray> childState) {
        if (null == groupState || groupState.size() < 0) return;
        if (null == childState || childState.size() < 0) return;
        // Both state arrays must cover the same number of groups, or the call is ignored.
        if (groupState.size() != childState.size()) return;
        mGroupState.clear();
        mChildState.clear();
        // The incoming arrays are cloned. SparseArray.clone copies only references, so each
        // group's child map is still shared with the caller.
        mGroupState = groupState.clone();
        mChildState = childState.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {

        return (mGroupList != null) ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no child lists the count is 0. A groupPosition past the end of mChildList throws.
        if (mChildList == null || mChildList.size() < 1) return 0;

        ArrayList<OAMemberListBean> childList = mChildList.get(groupPosition);
        if (childList != null && childList.size() >= 1)
            return childList.size();

        return 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        if (mChildList == null || mChildList.size() < 1) return null;

        ArrayList<OAMemberListBean> childList = mChildList.get(groupPosition);
        if (childList != null && childList.size() >= 1)
            return childList.get(childPosition);

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;

        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
            groupHolder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            groupHolder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        groupHolder.mGroupCheckBox.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? "" : mGroupList.get(groupPosition));

        // A group missing from the state reads as false and shows unchecked.
        boolean groupState = mGroupState.get(groupPosition);
        groupHolder.mGroupCheckBox.setChecked(groupState);

        // The click only reports the group position. The checkbox state shown comes from
        // mGroupState, so the listener must push new state through setState, or the next rebind
        // restores the old check.
        groupHolder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onGroupItem(groupPosition);
                }
            }
        });


        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;

        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_child, null);
            childHolder.mChildCheckBox = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            childHolder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        OAMemberListBean info = mChildList.get(groupPosition).get(childPosition);
        childHolder.mChildName.setText(TextUtils.isEmpty(info.name) ? "" : info.name);

        // mChildState needs an entry for every group whose children are shown. A missing entry
        // yields null and the next line throws. A missing child key reads as unchecked.
        SparseBooleanArray mChildSelected = mChildState.get(groupPosition);
        boolean itemState = mChildSelected.get(childPosition);
        childHolder.mChildCheckBox.setChecked(itemState);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }

    public void setOnGroupItemListener(onGroupItemListener onItemListener) {
        listener = onItemListener;
    }

    private class GroupHolder {
        private CheckBox mGroupCheckBox;
        private ImageView mGroupArrow;
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;
        private TextView mChildName;
    }
}
