/*
 * Shows a list of members in a RecyclerView, one row each with a round avatar, a level badge, a
 * name and a job, plus a letter header on some rows. setDatas swaps in the backing list and
 * refreshes all rows. onBindViewHolder shows the header only on the first row whose firstPinYin
 * starts with the same character, so headers group correctly only when the list is already ordered
 * by that initial. Taps on a row go to the single listener set through setOnItemClickListener. The
 * Context kept from onCreateViewHolder is the one Glide uses while binding.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.library.widget.recyclerview.GlideCircleTransform
import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.model.MemberModel

class JobMemberAdapter: RecyclerView.Adapter<JobMemberAdapter.ViewHolder>() {
    /**
     * Backing list; while it is null the adapter reports zero items.
     */
    private var datas: List<MemberModel>? = null
    private var mContext: Context? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setDatas(data: List<MemberModel>?) {
        this.datas = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobMemberAdapter.ViewHolder {
        // Kept for the Glide call in onBindViewHolder, which runs only after a holder has been
        // created here.
        mContext = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.job_member_item, parent, false))
    }

    override fun getItemCount(): Int {
        return this.datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: JobMemberAdapter.ViewHolder, position: Int) {
        val memberModel = this.datas?.get(position)
        // Character code of the first letter of firstPinYin; a null model or a null firstPinYin
        // throws here, and an empty string fails on get(0).
        val c = memberModel?.firstPinYin?.get(0)?.toInt() ?: throw NullPointerException()
        val section = getPositionForSelection(c)
        // Example: with initials A, A, B, the lookup returns 0 for both A rows and 2 for B, so
        // only rows 0 and 2 show a header.
        if (position == section) {
            holder.mTvLetter.visibility = View.VISIBLE
            holder.mTvLetter.text = memberModel?.firstPinYin
        } else {
            holder.mTvLetter.visibility = View.GONE
        }
        Glide.with(mContext).load(memberModel!!.avatar).placeholder(R.drawable.com_default_head_ic)
                .transform(GlideCircleTransform(mContext)).error(R.drawable.com_default_head_ic)
                .into(holder.mIvHeadIcon)
        var levelIcon = getLevelImageResource(memberModel.level)
        // Levels outside "1" to "5", and null levels, pass 0 here.
        holder.mIvHeadLevel.setImageResource(levelIcon ?: 0)
        holder.mTvName.text = memberModel?.memberName
        holder.mTvJob.text = memberModel?.jobName ?: null

        // The lambda keeps the position from this bind and reads the listener when tapped, so a
        // listener set later still receives clicks.
        holder.mRlMember.setOnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener?.onItemClick(position, datas?.get(position) ?: throw NullPointerException())
            }
        }
    }

    private fun getLevelImageResource(level: String?): Int? {
        if (level != null) {
            when (level) {
                "1" -> return R.drawable.icon_s
                "2" -> return R.drawable.icon_a
                "3" -> return R.drawable.icon_b
                "4" -> return R.drawable.icon_c
                "5" -> return R.drawable.icon_d
                else -> return null
            }
        } else {
            return null
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvLetter: TextView = itemView.findViewById(R.id.tv_letter) as TextView
        val mIvHeadIcon: ImageView = itemView.findViewById(R.id.iv_head_icon) as ImageView
        val mIvHeadLevel: ImageView = itemView.findViewById(R.id.iv_head_level) as ImageView
        val mTvName: TextView = itemView.findViewById(R.id.tv_name) as TextView
        val mTvJob: TextView = itemView.findViewById(R.id.tv_job) as TextView
        val mRlMember: RelativeLayout = itemView.findViewById(R.id.rl_member) as RelativeLayout
    }

    /**
     * Scans from the start and returns the first index whose uppercased first character has this
     * code, or -1 when nothing matches or there is no list; an empty firstPinYin on any row it
     * reaches throws.
     */
    fun getPositionForSelection(selection: Int): Int {
        if (datas != null) {
            for (i in datas!!.indices) {
                val sortStr = datas?.get(i)?.firstPinYin?.toUpperCase() ?: throw NullPointerException()
                val firstChar = sortStr[0]
                if (firstChar.toInt() == selection) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        fun onItemClick(position: Int, model: MemberModel)
    }

}
