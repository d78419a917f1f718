/*
 * Shows permission groups, each as a header row with a nested, non-scrolling list of child
 * permissions that uses JobPermissionSonAdapter. A selection mode set through setIsNeedSelect
 * shows checkmarks on groups and children. A click on a child toggles that child and then
 * recomputes its group's flag, so the group stays selected only while all of its children are.
 * setSelectAll and getSelectAll work on the whole list. The only result they return is the
 * selected children; the groups' own flags are never collected.
 */
package com.belvirix.zzsh.adapter.kotlin

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter
import com.belvirix.zzsh.bean.OAPermissionJobBean
import com.belvirix.zzsh.oa.bean.OAPermissionListBean
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter
import com.yuyh.easyadapter.recyclerview.EasyRVHolder

class JobPermissionAdapter(context: Context) : RecyclerViewAdapter<OAPermissionJobBean>(context, R.layout.litem_job_permission) {
    /**
     * Shared by every row; it is passed down to each child adapter when a row is bound.
     */
    private var isNeedSelect = false
    /**
     * Gives the anonymous click listener below a reference to this adapter, because `this` inside
     * that object expression means the listener itself.
     */
    internal val parentAdapter = this

    override fun onBindData(viewHolder: EasyRVHolder?, position: Int, item: OAPermissionJobBean?) {
        if (item != null) {
            viewHolder?.setText(R.id.permissionTypeNameTv, item.typeName)
            val selectAllImg = viewHolder?.getView<ImageView>(R.id.selectAllImg)
            // INVISIBLE rather than GONE keeps the checkmark's space, so header text does not
            // shift when selection mode is toggled.
            selectAllImg?.visibility = if (isNeedSelect) View.VISIBLE else View.INVISIBLE
            if (isNeedSelect) {
                setImageSrcById(selectAllImg, if (item.isselect) R.drawable.permission_dagoulan else R.drawable.permission_dagouhui)
            }
            val mSonRecyclerView = viewHolder?.getView<RecyclerView>(R.id.mSonRecyclerView)
            // A group with no children collapses its nested list entirely with GONE.
            mSonRecyclerView?.visibility = if (item.groupList.size > 0) View.VISIBLE else View.GONE
            if (item.groupList.size > 0) {
                // A new child adapter is built on every bind, and its listener captures this row's
                // item, position and selectAllImg.
                val adapter = JobPermissionSonAdapter(mContext)
                // Vertical scrolling is disabled so the nested list lays out all its children and
                // the outer list does the scrolling.
                mSonRecyclerView?.layoutManager = object : LinearLayoutManager(mContext) {
                    override fun canScrollVertically(): Boolean = false
                }
                mSonRecyclerView?.adapter = adapter
                // The child adapter's setter does not refresh on its own, so the flag is set
                // before the children are added.
                adapter.setIsNeedSelect(isNeedSelect)
                adapter.addAll(item.groupList)
                adapter.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<OAPermissionListBean> {
                    override fun onItemClick(view: View, sonPosition: Int, sonItem: OAPermissionListBean) {
                        sonItem.isselect = !sonItem.isselect
                        // Example: three children with two already selected. Clicking the third
                        // sets all three to true, the loop finds no unselected child, and the
                        // group becomes selected.
                        if (sonItem.isselect) {
                            // the group counts as selected only when every child is selected
                            var isSelectAll = true
                            for (bean in item.groupList) {
                                if (!bean.isselect) {
                                    // Only reached for an unselected child, so this always assigns
                                    // false.
                                    isSelectAll = bean.isselect
                                    break
                                }
                            }
                            item.isselect = isSelectAll
                            if (isNeedSelect) {
                                setImageSrcById(selectAllImg, if (item.isselect) R.drawable.permission_dagoulan else R.drawable.permission_dagouhui)
                            }
                        } else {
                            // Deselecting any child clears the group flag, and the row refresh
                            // below redraws the group checkmark from that flag.
                            selectAllImg?.isSelected = false
                            item.isselect = false
                        }
                        adapter.notifyItemChanged(sonPosition)
                        // Rebinds the whole group row, which rebuilds the child adapter from the
                        // updated flags.
                        parentAdapter.notifyItemChanged(position)
                    }
                })
            }
        }
    }

    /**
     * Changing the mode refreshes every row, so both group and child checkmarks appear or
     * disappear together.
     */
    fun setIsNeedSelect(isNeedSelect: Boolean= false) {
        this.isNeedSelect = isNeedSelect
        notifyDataSetChanged()
    }

    /**
     * Sets every child and every group to the same value, which keeps the all-children rule
     * consistent.
     */
    fun setSelectAll(isselect: Boolean) {
        for (item in list) {
            for (son in item.groupList) {
                son.isselect = isselect
            }
            item.isselect = isselect
        }
        notifyDataSetChanged()
    }

    /**
     * Returns only selected children, in list order, and an empty list when none are selected.
     */
    fun getSelectAll(): List<OAPermissionListBean> {
        val selectList = ArrayList<OAPermissionListBean>()
        for (item in list) {
            for (son in item.groupList) {
                if (son.isselect) {
                    selectList.add(son)
                }
            }
        }
        return selectList
    }
}
