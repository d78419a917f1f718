/*
 * A RecyclerView adapter that lists vote members, showing each member's name and avatar, with a
 * divider under every row except the last. Rows are replaced through setData or appended through
 * addData, and each call redraws the whole list. The Context saved in onCreateViewHolder is what
 * GlideUtil uses to load the avatars during binding.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.bean.OAVoteMemberBean
import com.belvirix.zzsh.oa.contact.model.VoteCircleInfoModel
import com.belvirix.zzsh.utils.GlideUtil

class ContactVoteLookMembersAdapter : RecyclerView.Adapter<ContactVoteLookMembersAdapter.RecyclerHolder>() {

    private var data: ArrayList<OAVoteMemberBean>? = ArrayList()

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mContext: Context? = null
    /**
     * Clears the adapter's own list and copies in the given references, so the caller's list
     * object is not kept.
     */
    fun setData(data: ArrayList<OAVoteMemberBean>) {
        this.data?.clear()
        this.data?.addAll(data)
        this.notifyDataSetChanged()
    }

    fun addData(data: ArrayList<OAVoteMemberBean>) {
        this.data?.addAll(data)
        this.notifyDataSetChanged()
    }

    /**
     * Returns the live internal list; a caller that changes it must also notify the adapter.
     */
    fun getData(): ArrayList<OAVoteMemberBean>? {
        return data
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * 创建View
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Saved for loading avatars in onBindViewHolder.
        mContext = parent.context
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact_vote_look_members, parent, false))
    }

    /**
     * 在这里完成数据绑定
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        val model = data?.get(position)

        // Kotlin's toString on a null value gives the text "null", so a missing model or name
        // shows that word.
        holder.member_name.text = model?.memberName.toString()

        GlideUtil.load(mContext, model?.avatar, holder.member_img)

        // Only the last row hides its divider; with 3 members, that is position 2.
        if (data!!.size - 1 == position) {
            holder.member_line.visibility = View.GONE
        } else {
            holder.member_line.visibility = View.VISIBLE
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: VoteCircleInfoModel)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * 内部类，自定义viewHolder
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once when the holder is created and reused on every rebind.
         */
        val member_line = itemView.findViewById<View>(R.id.member_line) as View
        val member_img = itemView.findViewById<View>(R.id.member_img) as ImageView
        val member_name = itemView.findViewById<View>(R.id.member_name) as android.widget.TextView
    }
}
