/*
 * Backs an ExpandableListView of group names, each with its own list of members, one view per
 * member. Each child shows an avatar, a name, and a tag visible only for charge members. setData
 * replaces both lists together, and only when they are non-empty and the same length, so group i
 * always pairs with child list i. Tapping a group's name reports its position to
 * onGroupItemListener. Group and child ids are simply their positions.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;

import java.util.ArrayList;

public class OASelectSingleMembersAdapter extends BaseExpandableListAdapter {

    /**
     * Runs parallel to mChildList: index i holds the name of group i.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();
    /**
     * Index i holds the members of group i.
     */
    private ArrayList<ArrayList<DepartmentAndMemberBean.Members>> mChildList = new ArrayList<>();
    private LayoutInflater mInflater;
    private onGroupItemListener listener;
    private Context mContext;

    public OASelectSingleMembersAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * 组数据
     *
     * @param groupLists 组名称数据
     * @param beans      每一组的子项数据
     */
    public void setData(ArrayList<String> groupLists,
                        ArrayList<ArrayList<DepartmentAndMemberBean.Members>> beans) {
        // When CollectionUtil reports either input empty, the current data is kept and no refresh
        // happens.
        if (CollectionUtil.isEmpty(groupLists) || CollectionUtil.isEmpty(beans)) {
            return;
        }
        // Inputs of different lengths are ignored, so 3 names with 2 member lists change nothing.
        if (groupLists.size() == beans.size()) {
            mGroupList.clear();
            mChildList.clear();
            mGroupList.addAll(groupLists);
            // addAll copies only the references to the inner lists, so each group's member list is
            // the caller's own list object.
            mChildList.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取ExpandableListView有多少条父层
     */
    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    /**
     * 获取指定父层下有多少个子层
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null or empty reports 0 children.
        if (mChildList == null || mChildList.size() < 1) {
            return 0;
        }
        ArrayList<DepartmentAndMemberBean.Members> list = mChildList.get(groupPosition);
        if (list == null || list.size() < 1) {
            return 0;
        }
        return list.size();
    }

    /**
     * 获取父层
     */
    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);//返回父层
    }

    /**
     * 获取子层
     */
    @Override
    public DepartmentAndMemberBean.Members getChild(int groupPosition, int childPosition) {
        // Returns null for a null or empty group list. A childPosition past the list's end still
        // throws IndexOutOfBoundsException.
        if (mChildList == null || mChildList.size() < 1) {
            return null;
        }
        ArrayList<DepartmentAndMemberBean.Members> list = mChildList.get(groupPosition);
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.get(childPosition);//返回子层
    }

    /**
     * 获取父层下某一个子层的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions; group 2, child 5 gets id 5.
        return childPosition;
    }

    /**
     * 获取父层ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取显示指定组的视图对象(父层)
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_single_exp_group, null);
            holder.mGroupCheckBox = (TextView) convertView.findViewById(R.id.item_group_name);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.air_ticket_down_ic : R.drawable.arrow_right);
        // The name is shown in a TextView that the holder field calls a checkbox; an empty name
        // shows "".
        holder.mGroupCheckBox.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? "" : mGroupList.get(groupPosition));
        // Tapping the name reports the group position; with no listener set, nothing happens.
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取显示指定组中的指定子元素数据的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_single_exp_child, null);
            holder.mChildAvator = (ImageView) convertView.findViewById(R.id.item_child_avatar);
            holder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
            holder.mChargeTips = (TextView) convertView.findViewById(R.id.item_charger);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Reads straight from mChildList rather than through getChild.
        DepartmentAndMemberBean.Members bean = mChildList.get(groupPosition).get(childPosition);
        holder.mChildName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        Glide.with(mContext).load(bean.avatar).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(holder.mChildAvator);
        // Visibility is set in both branches because a recycled view may still show a previous
        // member's tag.
        if (bean.ischarge) {
            holder.mChargeTips.setVisibility(View.VISIBLE);
        } else {
            holder.mChargeTips.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class GroupHolder {
        private ImageView mGroupArrow;
        private TextView mGroupCheckBox;
    }

    private class ChildHolder {
        private ImageView mChildAvator;
        private TextView mChildName;
        private TextView mChargeTips;
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.listener = listener;
    }

    public interface onGroupItemListener {
        void onGroupItem(int position);
    }

}
