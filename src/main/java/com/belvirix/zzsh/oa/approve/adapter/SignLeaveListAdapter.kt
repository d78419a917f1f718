/*
 * Shows leave records in a RecyclerView using the item_sign_leave_list layout. Callers fill it
 * through setData, which replaces the contents, or addData, which appends, and both trigger a full
 * refresh. onCreateViewHolder records the parent's context, which onBindViewHolder later passes to
 * the avatar loader and to setTextBG. Binding therefore depends on a holder having been created
 * first, which RecyclerView always does. Each bound row reports taps to an optional
 * OnItemClickListener with its position and record.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.model.SignLeaveItemBean
import com.belvirix.zzsh.utils.GlideUtil

class SignLeaveListAdapter : RecyclerView.Adapter<SignLeaveListAdapter.RecyclerHolder>() {


    /**
     * The adapter owns this list; setData and addData copy the given elements into it rather than
     * keeping the caller's list.
     */
    private var data: ArrayList<SignLeaveItemBean>? = ArrayList()
    /**
     * Set from the parent view on each onCreateViewHolder call, and null until the first holder is
     * created.
     */
    private var mContext: Context? = null
    private var mOnItemClickListener: OnItemClickListener? = null


    fun setData(data: ArrayList<SignLeaveItemBean>) {
        this.data?.clear()
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<SignLeaveItemBean>) {
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, so a caller that changes it must notify the adapter
     * afterwards.
     */
    fun getData(): ArrayList<SignLeaveItemBean>? {
        return data
    }

    override fun getItemCount(): Int {
        // Reports 0 only when the list is null, but the list starts empty and is never reassigned
        // in this class.
        return if (data != null) data?.size!! else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {

        mContext = parent.context

        var holder: SignLeaveListAdapter.RecyclerHolder
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sign_leave_list, parent, false)
        holder = RecyclerHolder(view)
        return holder
    }


    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        // This local name shadows the adapter's list for the rest of the method, which is why the
        // list is reached later through this@SignLeaveListAdapter or this.data.
        val data = data?.get(position)
        // The heading is hidden when leave_title is null or empty, so only records that carry a
        // title show it.
        if (TextUtils.isEmpty(data?.leave_title)) {
            holder.item_leave_list_head_title.visibility = View.GONE
        } else {
            holder.item_leave_list_head_title.visibility = View.VISIBLE
            holder.item_leave_list_head_title.text = data?.leave_title
        }

        holder.department_name.text = data?.leave_dep_name
        holder.start_time_name.text = data?.leave_start_time
        holder.end_time_name.text = data?.leave_end_time
        holder.create_time.text = data?.leave_create_time
        holder.leave_status.run {
            // Relies on mContext having been set by onCreateViewHolder and on the record being
            // non-null.
            setTextBG(data!!, this, mContext!!)
        }
        holder.leave_time_value.text = data?.leave_time

        holder.item_leave_list_peo_leave.text = data?.leave_name

        GlideUtil.loadRoundHead(mContext, data?.leave_avatar, holder.item_leave_list_peo_avatar)

        data?.run {
            // The divider shows only under the last row. With 3 records, position 2 shows it while
            // positions 0 and 1 hide it, which also resets visibility left on a recycled view.
            if (position == this@SignLeaveListAdapter.data?.size!! - 1) {
                holder.run {
                    view_line.visibility = View.VISIBLE
                }
            } else {
                holder.run {
                    view_line.visibility = View.GONE
                }
            }
        }

        // The listener is replaced on every bind and looks up the record at click time, using the
        // position captured when the row was bound.
        holder.itemView.setOnClickListener {
            this.data?.get(position)?.run {
                mOnItemClickListener?.onItemClick(position, this)
            }
        }

    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val item_leave_list_head_title: TextView = itemView.findViewById<View>(R.id.item_leave_list_head_title) as TextView
        val view_line: View = itemView.findViewById<View>(R.id.view_line) as View
        val item_leave_list_peo_leave: TextView = itemView.findViewById<View>(R.id.item_leave_list_peo_leave) as TextView
        val department_name: TextView = itemView.findViewById<View>(R.id.department_name) as TextView//部门名
        val start_time_name: TextView = itemView.findViewById<View>(R.id.start_time_name) as TextView//开始时间名
        val end_time_name: TextView = itemView.findViewById<View>(R.id.end_time_name) as TextView//结束时名
        val leave_time_value: TextView = itemView.findViewById<View>(R.id.leave_time_value) as TextView//离岗时间
        val create_time: TextView = itemView.findViewById<View>(R.id.create_time) as TextView//签到时间
        val leave_status: TextView = itemView.findViewById<View>(R.id.leave_status) as TextView//离岗状态
        val item_leave_list_peo_avatar: ImageView = itemView.findViewById<View>(R.id.item_leave_list_peo_avatar) as ImageView


    }


    interface OnItemClickListener {

        fun onItemClick(position: Int, bean: SignLeaveItemBean)

    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener

    }

    /**
     * The status must be null or a decimal integer string, because toInt throws otherwise. The
     * values 0, 1 and 2 set the awaiting-approval, passed and rejected label with a matching
     * background and text color, while null or any other number leaves the TextView as it was.
     */
    fun setTextBG(bean: SignLeaveItemBean, result: TextView, mContext: Context) {

        var status: String? = bean.status

        val intStatus: Int? = status?.toInt()

        when (intStatus) {

            0 -> {//等待审批
                result.text = "等待审批"
                result.background = ContextCompat.getDrawable(mContext, R.drawable.approve_waiting_bg)
                result.setTextColor(Color.parseColor("#f5a82a"))
            }
            1 -> {//已通过
                result.background = ContextCompat.getDrawable(mContext, R.drawable.approve_passed_bg)
                result.setTextColor(Color.parseColor("#43d7a6"))
                result.text = "已通过"

            }
            2 -> {//已拒绝
                result.background = ContextCompat.getDrawable(mContext, R.drawable.approve_rejected_bg)
                result.setTextColor(Color.parseColor("#f03e52"))
                result.text = "已拒绝"
            }


        }

    }
}
