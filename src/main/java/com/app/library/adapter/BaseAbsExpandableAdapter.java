/*
 * Holds group items and a parallel list of child lists for an ExpandableListView, matched by index
 * so that child list i belongs to group i. setDataSource replaces both lists and triggers a
 * redraw, and the count and lookup methods read them directly. Subclasses supply the row views.
 * Ids are plain positions and are reported as unstable.
 */
package com.app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView适配器基类：组列表与每组的子列表，子类实现getGroupView和getChildView
 */
public abstract class BaseAbsExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<G> mGroupDataSource = new ArrayList<G>();

    /**
     * The wildcard lets callers pass, for example, a List of ArrayList. Entries may be null, and
     * the list may be shorter than the group list; getChildrenCount reports 0 for those groups.
     */
    protected List<? extends List<C>> mChildDataSource = new ArrayList<List<C>>();

    public BaseAbsExpandableAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置组数据和各组的子数据(按组的位置对应)并刷新
     */
    public void setDataSource(List<G> groups, List<? extends List<C>> children) {
        // A null argument becomes an empty list, so the count methods never dereference null. The
        // caller's lists are kept as they are, so the caller's later edits appear after another
        // notifyDataSetChanged.
        this.mGroupDataSource = groups == null ? new ArrayList<G>() : groups;
        this.mChildDataSource = children == null ? new ArrayList<List<C>>() : children;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With 3 groups but only 2 child lists, group 2 reports 0 children instead of throwing
        // IndexOutOfBoundsException.
        if (groupPosition < 0 || groupPosition >= mChildDataSource.size() || mChildDataSource.get(groupPosition) == null) {
            return 0;
        }
        return mChildDataSource.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mGroupDataSource.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no guard, so both positions must lie within the counts
        // already reported.
        return mChildDataSource.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside its group, so children of different groups share ids;
        // hasStableIds returning false is consistent with that.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
