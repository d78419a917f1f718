/*
 * Builds a two-level filter panel for approvals: the outer list alternates title rows and option
 * grids, and ticking an option records it in one of three selection lists. Rows come from
 * mDataMap, keyed by outer position; odd positions bind an Array<String> or a list of flow-type
 * items into a fresh ApproveOptionAdapter. The grid's outer position decides the list: 1 goes to
 * level, 3 to status, and 5 and 7 to flow type. Grids 5 and 7 show at most eight cells until their
 * expand cell is tapped, and resetDatas empties all picks and rebinds.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.xclcharts.common.DensityUtil

import java.util.HashMap

class ApproveAllFilterAdapter internal constructor(recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mContext: Context = recyclerView.context
    private var mAdapter: ApproveOptionAdapter? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Keys are outer positions and the item count is the map size, so keys should run from 0 to
     * size-1; a missing key binds as null, giving a blank title or an empty grid.
     */
    internal var mDataMap: Map<Int, Any?>? = null
    //是否重新筛选的标识
    private var isReset: Boolean = false
    /**
     * Set when the expand cell of grid 7 (and, for the next field, grid 5) is tapped; while false,
     * those grids stop at eight cells, and nothing in this class sets them back to false.
     */
    internal var isShowAffairsAll: Boolean = false
    internal var isShowPersonalAll: Boolean = false
    /**
     * Level and status hold 1-based option indices; flow type holds typeId strings from grids 5
     * and 7 together, in the order they were ticked.
     */
    var mSelectedLevel = mutableListOf<Int>()
    var mSelectedStatus = mutableListOf<Int>()
    var mSelectedFlowType = mutableListOf<String>()


    /**
     * Replaces the whole map and rebinds every row; the selection lists are kept as they are.
     */
    fun setDatas(dataMap: Map<Int, Any?>) {
        mDataMap = dataMap
        this.notifyDataSetChanged()
    }

    /**
     *  重置数据了
     */
    fun resetDatas() {
        // Binds call setGridLayoutManager only for a grid RecyclerView without a layout manager,
        // so each RecyclerView gets a single SpacesItemDecoration.
        mSelectedLevel.clear()
        mSelectedStatus.clear()
        mSelectedFlowType.clear()
        //已重新筛选的状态
        isReset = true
        // A full rebind gives each grid a new inner adapter, and binding unchecks every box, so
        // the view matches the cleared lists.
        this.notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Even positions are title rows (type 0), odd ones option grids (type 1); for example,
        // position 5 gives 1, a grid.
        return position % 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_parent, parent, false)
            holder = ParentViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_child, parent, false)
            holder = ChildViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mDataMap?.get(position)
        if (holder is ParentViewHolder) {
            if (data is String) {
                holder.mTvTitle.text = data
            }
        } else if (holder is ChildViewHolder) {
            if (holder.mRecyclerView.layoutManager == null) {
                setGridLayoutManager(holder.mRecyclerView)
            }
            // A new inner adapter is made on every bind, so mAdapter only points at the grid bound
            // last.
            mAdapter = ApproveOptionAdapter()
            holder.mRecyclerView.adapter = mAdapter
            // Arrays skip the truncation below and are bound in full at the end.
            if (data == null || (data is List<*>)) {
                if (position == 5) {
                    // With 12 personal flow types and the panel collapsed, subList(0, 8) passes a
                    // view of the first eight items; index 7 then shows the expand icon, so seven
                    // options can be ticked.
                    if (data!=null&&(data as List<*>).size > 8 && !isShowPersonalAll) {
                        val list = data.subList(0, 8)
                        mAdapter?.setDatas(list, position)
                        return
                    }
                } else if (position == 7) {
                    if (data!=null&&(data as List<*>).size > 8 && !isShowAffairsAll) {
                        val list = data.subList(0, 8)
                        mAdapter?.setDatas(list, position)
                        return
                    }
                }

            }
            mAdapter?.setDatas(data, position)
        }
    }

    override fun getItemCount(): Int {
        return mDataMap?.size ?: 0
    }


    /**
     * 设置网格布局管理器
     *
     * @param recyclerView 当前页面使用的RecyclerView
     */
    private fun setGridLayoutManager(recyclerView: RecyclerView) {
        // Four columns, so a collapsed eight-cell grid fills two rows.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(mContext, 10f)))
    }

    inner class ApproveOptionAdapter internal constructor() : RecyclerView.Adapter<ApproveOptionAdapter.RecyclerHolder>() {
        /**
         * Holds an Array<String> or a List of FlowTypeListModelItem; any other value gives zero
         * cells.
         */
        var mDatas: Any? = null //这里是集合
        private var isRadioButton = false
        var mPosition: Int? = null

        fun setDatas(data: Any?, position: Int?) {
            mDatas = data
            mPosition = position
            this.notifyDataSetChanged()
        }

        fun setDatas(data: Any?, position: Int?, isRadioButton: Boolean) {
            mDatas = data
            mPosition = position
            this.isRadioButton = isRadioButton
            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApproveOptionAdapter.RecyclerHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_child_item, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: ApproveOptionAdapter.RecyclerHolder, position: Int) {
            // This runs before the new listener is attached, so on a recycled box that was ticked
            // it fires the earlier binding's listener, which removes that option's value from its
            // list. Ticks are not restored from the selection lists on rebind.
            holder.mCheckBox.isChecked = false//避免出现多选BUG
            if (mDatas != null && mDatas is Array<*>) {
                holder.mCheckBox.text = (mDatas as Array<String>)[position]
            } else if (mDatas != null && mDatas is List<*>) {
                holder.mCheckBox.text = (mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[position].name
            }
            if (mPosition != null && mPosition == 5) {
                // Compares against the full list in the map, not the truncated mDatas, so the icon
                // appears only when there really are more than eight items.
                if (position == 7 && !isShowPersonalAll && ((mDataMap?.get(5) as? List<*>)?.size ?: 0) > 8) {
                    //个人的位置和全部的位置
                    holder.mCheckBox.visibility = View.GONE
                    holder.mIvOpen.visibility = View.VISIBLE
                } else {
                    holder.mCheckBox.visibility = View.VISIBLE
                    holder.mIvOpen.visibility = View.GONE
                }
            }
            if (mPosition != null && mPosition == 7) {
                if (position == 7 && !isShowAffairsAll && ((mDataMap?.get(7) as? List<*>)?.size ?: 0) > 8) {
                    //个人的位置和全部的位置
                    holder.mCheckBox.visibility = View.GONE
                    holder.mIvOpen.visibility = View.VISIBLE
                } else {
                    holder.mCheckBox.visibility = View.VISIBLE
                    holder.mIvOpen.visibility = View.GONE
                }
            }
            holder.mCheckBox.setOnCheckedChangeListener { button, b ->
                if(b){
                    when (mPosition) {
                        // Stored 1-based: ticking the first level option (index 0) adds 1.
                        1 -> mSelectedLevel.add(position + 1)
                        3 -> mSelectedStatus.add(position + 1)
                        // Both flow-type grids add the item's typeId to the same list, and a null
                        // typeId throws.
                        5, 7 -> mSelectedFlowType.add((mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[position].typeId!!)
                    }
                }else{
                    when (mPosition) {
                        // Kotlin's remove takes a value, not an index, so this deletes the first
                        // entry equal to position + 1.
                        1 -> mSelectedLevel.remove(position + 1)
                        3 -> mSelectedStatus.remove(position + 1)
                        5, 7 -> mSelectedFlowType.remove((mDatas as List<FlowTypeListModel.FlowTypeListModelItem>)[position].typeId!!)
                    }
                }
            }
            holder.itemView.setOnClickListener {
                //临时记录个人中心的全部和审批中心的全部
                if (position == 7 && mPosition != null && mPosition == 5) {
                    isShowPersonalAll = true
                    mDatas = mDataMap?.get(mPosition!!)
                    this@ApproveOptionAdapter.notifyDataSetChanged()
                }
                if (position == 7 && mPosition != null && mPosition == 7) {
                    isShowAffairsAll = true
                    mDatas = mDataMap?.get(mPosition!!)
                    this@ApproveOptionAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            if (mDatas != null && mDatas is Array<*>) {
                return (mDatas as Array<String>).size
            } else if (mDatas != null && mDatas is List<*>) {
                return (mDatas as List<*>).size
            }
            return 0
        }

        inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mCheckBox: CheckBox
            val mIvOpen: ImageView

            init {
                mCheckBox = itemView.findViewById<View>(R.id.cb_name) as CheckBox
                mIvOpen = itemView.findViewById<View>(R.id.iv_open) as ImageView
            }
        }
    }


    class SpacesItemDecoration internal constructor(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            // Every cell, including the last column and the last row, gets space pixels of offset
            // on its right and bottom, with none on the left or top.
            outRect.right = space
            outRect.bottom = space
        }
    }

    /**
     * 给列表的单个item设置点击事件
     *
     * @param onItemClickListener 提供给外部的点击事件回调接口
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Title row; its text is set only when the map value is a String.
     */
    private class ParentViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val mTvTitle: TextView

        init {
            mTvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        }
    }

    private class ChildViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val mRecyclerView: RecyclerView

        init {
            mRecyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        }
    }


}
