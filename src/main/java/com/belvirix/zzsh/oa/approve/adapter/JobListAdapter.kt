/*
 * Shows a flat list of job beans as level headers followed by numbered job rows in a RecyclerView.
 * The row layout comes from each bean's type: 1 gives a parent header, and any other value gives a
 * child row. Headers are tinted by their level string. Child rows show a running number, the job
 * name and the member count, and pass their position to the click listener. The number is worked
 * out from the list itself, by counting back to the nearest preceding header, so headers must sit
 * before their children in the list given to setDatas.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.bean.PermissionJobListBean

class JobListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mJobList: List<PermissionJobListBean>? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    // Running number of child rows, restarted at each parent row
    private var mNo = 0

    fun setDatas(jobList: List<PermissionJobListBean>) {
        this.mJobList = jobList
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // A null list or null bean throws here. RecyclerView only asks about positions below
        // getItemCount, which is 0 while the list is null.
        return mJobList?.get(position)?.type ?: throw NullPointerException()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_job_list_parent, parent, false)
            return ParentViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_job_list_child, parent, false)
            return ChildViewHolder(view)
        }
    }

    /**
     * Child numbers count rows back to the nearest parent, so parent, child, child gives NO.1 and
     * NO.2 whatever order the rows are bound in.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mJobList?.get(position)
        if (holder is ParentViewHolder) {
            mNo = 1
            holder.mTvLevel.text = bean?.name
            holder.mTvLevel.setBackgroundColor(Color.parseColor(getBackgroundColor(bean?.level)))
        } else if (holder is ChildViewHolder) {
            // For types [1, 2, 2, 1, 2], position 2 finds the last header among rows 0 to 1 at
            // index 0, giving 2; position 4 finds index 3, giving 1. If no header comes before a
            // child, indexOfLast returns -1, so the first child is numbered its position plus one.
            mNo = position - (mJobList?.subList(0, position)?.indexOfLast { it.type == 1 } ?: -1)
            holder.mTvJob.text = "NO." + mNo + " " + bean?.name + "(" + (bean?.member_ids?.size) + ")"
            mNo++
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mJobList?.size ?: 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Levels "1" through "5" map to fixed colours, and any other value, including null, falls back
     * to grey.
     */
    private fun getBackgroundColor(level: String?): String {
        when (level) {
            "1" -> return "#ef5b5c"
            "2" -> return "#fda23a"
            "3" -> return "#dd59f1"
            "4" -> return "#5cb5f2"
            "5" -> return "#50d76a"
        }
        return "#909090"
    }

    inner class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvLevel: TextView = view.findViewById(R.id.tv_level)
    }

    inner class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvJob: TextView = view.findViewById(R.id.tv_job)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
