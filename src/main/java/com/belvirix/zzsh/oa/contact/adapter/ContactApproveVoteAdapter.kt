/*
 * Displays vote records in a RecyclerView, one row per VoteInfoModel showing avatar, name, start
 * and end time text, subject and an approval status label. The rows come from an internal list:
 * setData replaces its contents, addData appends to it and clearData empties it, and each call
 * then redraws every row. onCreateViewHolder inflates the row and keeps the parent's context,
 * which onBindViewHolder uses for image loading and the status label. Row taps go to an optional
 * OnItemClickListener along with the row position and its item.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.contact.model.VoteInfoModel
import com.belvirix.zzsh.utils.GlideUtil

class ContactApproveVoteAdapter : RecyclerView.Adapter<ContactApproveVoteAdapter.RecyclerHolder>() {

    /**
     * The list is changed in place and never swapped, so getData returns the same list the adapter
     * is drawing from.
     */
    private var data: ArrayList<VoteInfoModel>? = ArrayList()

    /**
     * Clears the list and refills it with the given items rather than keeping the caller's list,
     * then redraws all rows.
     */
    fun setData(data: ArrayList<VoteInfoModel>) {
        this.data?.clear()
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        this.data?.clear()
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<VoteInfoModel>) {
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<VoteInfoModel>? {
        return data
    }

    override fun getItemCount() = data?.size ?: 0

    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder depends on it, which works
     * because RecyclerView creates a holder before binding it.
     */
    private var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact_approve_vote, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = data?.get(position)
        GlideUtil.load(mContext, bean?.avatar, holder.mUserImg)

        setTextBG(bean!!, holder.mVoteAppStatusName, mContext!!)
        holder.mUserName.text = bean.name
        holder.mCreateVoteEndTime.text = bean.time_end_text
        holder.mCreateVoteStartTime.text = bean.time_start_text
        holder.mVoteContent.text = bean.subject
        // The listener gets the position from this binding and the item found at that index when
        // the tap happens; nothing is sent if no listener has been set.
        holder.itemView.setOnClickListener {
            data?.get(position)?.let { item -> mOnItemClickListener?.onItemClick(position, item) }
        }
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: VoteInfoModel)
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mUserImg : ImageView = itemView.findViewById(R.id.user_img)
        val mUserName : TextView = itemView.findViewById(R.id.user_name)
        val mCreateVoteStartTime : TextView = itemView.findViewById(R.id.create_vote_start_time)
        val mCreateVoteEndTime : TextView = itemView.findViewById(R.id.create_vote_start_end)
        val mVoteContent : TextView = itemView.findViewById(R.id.vote_content)
        val mVoteAppStatusName : TextView = itemView.findViewById(R.id.vote_approve_stauts_nickname)
    }

    /**
     * Maps the status number, after toInt(), to a fixed label and text colour; 0, 1, 2 and 3 each
     * have their own pair, so status 2, for example, gives "#ef5b5c" text. Any other number
     * matches no branch and, like a missing status, leaves the label as it was.
     */
    fun setTextBG(bean: VoteInfoModel, result: TextView, mContext: Context) {
        val status_color = bean.status_color

        // A missing status leaves the label unchanged
        when (status_color?.toInt()) {
            0 -> {
                result.text = "未审核"
                result.setTextColor(Color.parseColor("#909090"))
            }
            1 -> {
                result.setTextColor(Color.parseColor("#5cb5f2"))
                result.text = "审核通过"
            }
            2 -> {
                result.setTextColor(Color.parseColor("#ef5b5c"))
                result.text = "审核拒绝"
            }
            3 -> {
                result.setTextColor(Color.parseColor("#ff8454"))
                result.text = "已过期"
            }
        }
    }

}
