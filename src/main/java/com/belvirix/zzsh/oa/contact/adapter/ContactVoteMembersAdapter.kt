/*
 * Shows the option list of a vote in a RecyclerView, one row per option with an optional image, a
 * numbered label and the option text. Callers replace or extend the backing list with setData or
 * addData, and each call refreshes the whole list. Row taps are forwarded to the listener set
 * through setOnItemClickListener. The context used for image loading is captured when a row view
 * is created, so binding relies on onCreateViewHolder having run first.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.contact.model.VoteInfoResultsBean
import com.belvirix.zzsh.utils.GlideUtil

class ContactVoteMembersAdapter : RecyclerView.Adapter<ContactVoteMembersAdapter.RecyclerHolder>() {

    private lateinit var mContext: Context
    /**
     * setData copies the caller's elements in, so later changes to the passed list are not seen.
     * getData returns this same instance, so edits made through it are not followed by a refresh.
     */
    private var data: ArrayList<VoteInfoResultsBean.CircleOptionsBean> = ArrayList()

    fun setData(data: ArrayList<VoteInfoResultsBean.CircleOptionsBean>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<VoteInfoResultsBean.CircleOptionsBean>) {
        this.data.addAll(data)//追加
        notifyDataSetChanged()
    }
    fun getData() : ArrayList<VoteInfoResultsBean.CircleOptionsBean>{
        return data
    }
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactVoteMembersAdapter.RecyclerHolder {
        // Stored for GlideUtil in onBindViewHolder; being lateinit, it must be set here before any
        // bind.
        mContext = parent.context
        val itemViewD = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_vote_info_members, parent, false)
        return RecyclerHolder(itemViewD)
    }

    override fun onBindViewHolder(holder: ContactVoteMembersAdapter.RecyclerHolder, position: Int) {
        val item = data[position]

        // Rows without an image collapse the image view instead of leaving an empty slot.
        if (!TextUtils.isEmpty(item?.image)) {
            holder.mUserImg.visibility = View.VISIBLE

            GlideUtil.load(mContext, item?.image, holder.mUserImg)
        } else {
            holder.mUserImg.visibility = View.GONE
        }
        // Labels count from 1, so position 0 reads "选项1:".
        holder.item_tag.text = "选项" + (position + 1) + ":"
        holder.item_content.text = item?.option.toString()

        // The listener is registered again on every bind and reports the position captured at that
        // bind.
        holder.itemView.setOnClickListener {
            val member = data[position]
            if (member != null && mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(position, member)
            }
        }

        // The divider is hidden only under the final row: with 3 options, position 2 has none.
        if (position == itemCount - 1) {
            holder.item_line.visibility = View.GONE
        } else {
            holder.item_line.visibility = View.VISIBLE
        }
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mUserImg: ImageView = itemView.findViewById<View>(R.id.image) as ImageView
        val item_content: TextView = itemView.findViewById<View>(R.id.item_content) as TextView
        val item_tag: TextView = itemView.findViewById<View>(R.id.item_tag) as TextView
        val item_line: View = itemView.findViewById<View>(R.id.item_line) as View
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: VoteInfoResultsBean.CircleOptionsBean)
    }
}
