/*
 * Holds an ordered list of approvers. Each row shows an avatar or a fixed icon, an optional job
 * title, an optional grade badge and a numbered label. Callers fill the list through setDatas,
 * addData, remove and clearData, and each of these refreshes every row. Row taps and delete-icon
 * taps are only forwarded, with position and model, to the two listeners. The adapter does not
 * drop a row on delete, so the caller has to call remove or replace the data. getDatas returns the
 * backing list itself, so changes made through it appear after the next refresh.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.utils.GlideUtil

class ApproveSetListItemAdapter : RecyclerView.Adapter<ApproveSetListItemAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }

    /**
     * Starts as an empty list, and no method here assigns null to it.
     */
    private var mJobList: ArrayList<NewRosterPeopleSortModel>? = ArrayList()

    fun setDatas(jobList: ArrayList<NewRosterPeopleSortModel>) {
        // An empty list is ignored: the previous rows stay and no refresh happens. clearData is
        // the way to empty the adapter.
        if (jobList.size > 0) {
            mJobList?.clear()
            mJobList!!.addAll(jobList)
            notifyDataSetChanged()
        }
    }

    fun addData(bean: NewRosterPeopleSortModel) {
        mJobList!!.add(bean)
        notifyDataSetChanged()
    }

    fun getDatas(): List<NewRosterPeopleSortModel>? {
        return mJobList
    }

    fun clearData() {
        if (mJobList != null) {
            mJobList!!.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    private var onDeleteDepartMentBackData: OnDeleteDepartMentBackData? = null
    /**
     * Taken from the parent in onCreateViewHolder and used by GlideUtil during binding, so it is
     * set before any bind runs.
     */
    private var mContent: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContent = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_set_approve_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // check_type 2 or 3 gets the fixed approval icon and no job line (GONE, which removes its
        // space). Any other type loads the avatar and hides an empty job title with INVISIBLE,
        // which keeps its space.
        if (item?.check_type == 2 || item?.check_type == 3) {
            holder.item_approve_avatar.setImageResource(R.drawable.sp_icon_qjsp)
            holder.item_approve_job.visibility = View.GONE
        } else {
            GlideUtil.loadRoundHead(mContent, item?.avatar, holder.item_approve_avatar)
            if (TextUtils.isEmpty(item?.position)) {
                holder.item_approve_job.visibility = View.INVISIBLE
            } else {
                holder.item_approve_job.visibility = View.VISIBLE
                holder.item_approve_job.text = item?.position
            }
        }
        // The grade badge shows only when levels, read by Integer.parseInt, is a number above 0.
        // Empty text, or a value of 0 or less, hides it. For "2" the badge becomes the A icon.
        if (TextUtils.isEmpty(item?.levels)) {
            holder.item_approve_avatar_level.visibility = View.GONE
        } else {
            if (item?.levels!!.length > 0) {
                if (Integer.parseInt(item?.levels) > 0) {
                    holder.item_approve_avatar_level.visibility = View.VISIBLE
                    val level = if (item?.levels != null) Integer.parseInt(item?.levels) else null
                    setLevel(level, holder.item_approve_avatar_level)
                } else {
                    holder.item_approve_avatar_level.visibility = View.GONE
                }
            }
        }
        holder.item_approve_name.text = item?.name
        // The label counts from 1, so position 0 reads 审批人1.
        holder.item_tag.setText("审批人${position + 1}")

        // Reads the model at the position kept from this bind and hands both to the delete
        // callback.
        holder.item_delete.setOnClickListener{
            val model = mJobList!![position]
            onDeleteDepartMentBackData?.onDeleteDepartMentBackData(position,model)
        }
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(position, mJobList!![position])
        }

    }

    fun remove(bean: NewRosterPeopleSortModel) {
        // Removes the first element equal to bean by equals, then redraws all rows.
        mJobList?.remove(bean)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): NewRosterPeopleSortModel? {
        return mJobList?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it changes whenever rows shift.
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return if (mJobList != null && mJobList!!.size > 0) mJobList!!.size else 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    private fun setLevel(level: Int?, ivGrade: ImageView) {
        // Levels 1 to 5 map to the S, A, B, C and D icons. Any other value sets nothing, so the
        // view keeps the image it already had.
        when (level) {
            1 -> ivGrade.setImageResource(R.drawable.icon_s)
            2 -> ivGrade.setImageResource(R.drawable.icon_a)
            3 -> ivGrade.setImageResource(R.drawable.icon_b)
            4 -> ivGrade.setImageResource(R.drawable.icon_c)
            5 -> ivGrade.setImageResource(R.drawable.icon_d)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val item_tag: TextView = view.findViewById(R.id.item_tag)
        val item_approve_name: TextView = view.findViewById(R.id.item_approve_name)
        val item_approve_avatar: ImageView = view.findViewById(R.id.item_approve_avatar)
        val item_approve_avatar_level: ImageView = view.findViewById(R.id.item_approve_avatar_level)
        val item_approve_job: TextView = view.findViewById(R.id.item_approve_job)
        val item_delete: ImageView = view.findViewById(R.id.item_delete)
        val item_line: View = view.findViewById(R.id.item_line)
    }

    fun setOnDeleteDepartMentBackData(onDeleteDepartMentBackData: OnDeleteDepartMentBackData) {
        this.onDeleteDepartMentBackData = onDeleteDepartMentBackData
    }

    interface OnDeleteDepartMentBackData {
        fun onDeleteDepartMentBackData(position: Int, bean: NewRosterPeopleSortModel?)
    }
}
