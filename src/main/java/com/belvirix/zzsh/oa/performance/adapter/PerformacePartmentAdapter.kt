/*
 * Binds a ranked list of departments to rows that show rank, name, average score, and the highest-
 * and lowest-scoring members with their finished-task counts. setData replaces the contents and
 * addData appends, and each then refreshes the whole list. getData returns the adapter's own
 * backing list, so changes made to it show on the next bind. Row colors and divider visibility
 * depend only on position, and clicks go to the optional OnItemClickListener with the position and
 * bean.
 */
package com.belvirix.zzsh.oa.performance.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.performance.model.PerformanceContentModel

class PerformacePartmentAdapter : RecyclerView.Adapter<PerformacePartmentAdapter.RecyclerHolder>() {
    /**
     * This list is never null. setData copies the elements into it rather than keeping the
     * caller's list, so later adds or removes on the argument do not reach the adapter.
     */
    private var data = arrayListOf<PerformanceContentModel.DepartmentlistBean>()
    private var mContext: Context? = null

    fun setData(data: ArrayList<PerformanceContentModel.DepartmentlistBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<PerformanceContentModel.DepartmentlistBean>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<PerformanceContentModel.DepartmentlistBean> {
        return data
    }


    override fun getItemCount() = data?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_performance_partment, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val entity = data[position]

        // the first three ranks get their own highlight colors
        if (position == 0) {
            holder.partment_name.setTextColor(Color.parseColor("#e4a40b"))
        } else if (position == 1) {
            holder.partment_name.setTextColor(Color.parseColor("#d09680"))
        } else if (position == 2) {
            holder.partment_name.setTextColor(Color.parseColor("#f29b5b"))
        } else {
            holder.partment_name.setTextColor(Color.parseColor("#333333"))
        }

        // Rank is one-based: position 0 shows "No.1", then a space, then the department name.
        holder.partment_name.text = "No." + (position + 1) + ' ' + entity.departmentName

        val members = entity.members

        holder.average_per.text = "平均绩效：" + entity.average
        // All four member texts are cleared first because holders are recycled. Without this, a
        // row with fewer than two members would show values left over from a row bound earlier.
        holder.per_height.text = ""
        holder.per_down.text = ""
        holder.finish_task_count_height.text = ""
        holder.finish_task_count_down.text = ""
        if (members != null && members.size > 0) {
            // The first member is shown as highest and the last as lowest, so members are taken to
            // be sorted by score, best first. With fewer than two members these four texts stay
            // empty.
            if (members.size > 1) {
                holder.per_height.text = "绩效最高：" + members.get(0).name + "，" + members.get(0).totalScore
                holder.per_down.text = "绩效最低：" + members.get(members.size - 1).name + "，" + members.get(members.size - 1).totalScore
                holder.finish_task_count_height.text = "完成任务：" + members.get(0).overNum
                holder.finish_task_count_down.text = "完成任务：" + members.get(members.size - 1).overNum
            }

        }



        // Only the last row hides its divider. With 5 departments, position 4 gets INVISIBLE and
        // positions 0 to 3 get VISIBLE. The visibility is set on every bind because holders move
        // between positions.
        if (data!!.size - 1 == position) {
            holder.per_item_line.setVisibility(View.INVISIBLE)
        } else {
            holder.per_item_line.setVisibility(View.VISIBLE)
        }
        // The listener captures the position from this bind. Each setData or addData refreshes
        // every row, which rebinds the listener with the current position.
        holder.itemView.setOnClickListener {

            mOnItemClickListener?.onItemClick(position, data[position])
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: PerformanceContentModel.DepartmentlistBean)
    }

    /**
     * Null until setOnItemClickListener is called, and until then row clicks do nothing.
     */
    private var mOnItemClickListener: OnItemClickListener? = null


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val partment_name = itemView.findViewById(R.id.partment_name) as TextView
        val per_height = itemView.findViewById(R.id.per_height) as TextView
        val per_down = itemView.findViewById(R.id.per_down) as TextView
        val average_per = itemView.findViewById(R.id.average_per) as TextView
        val finish_task_count_height = itemView.findViewById(R.id.finish_task_count_height) as TextView
        val finish_task_count_down = itemView.findViewById(R.id.finish_task_count_down) as TextView
        val per_item_line = itemView.findViewById(R.id.per_item_line) as View

    }
}
