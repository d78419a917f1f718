/*
 * Binds approval records into rows of the recycle-bin item layout through BaseQuickAdapter, which
 * inflates the layout and calls convert for each position. convert loads the avatar with Glide,
 * fills the title and formatted time, picks grade and status icons through setLevel and setStatus,
 * and maps the numeric status to a label with its own background and text color.
 * bindViewClickListener wires the detail and delete buttons once per holder. Those buttons pass
 * the row's position and record to the two callback interfaces, which callers set either through
 * the public properties or through the setter methods at the end.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.model.ApproveRecycleBinModel
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.utils.GlideRoundTransform

class SceneWorkAdapter(data: MutableList<ApproveRecycleBinModel>?) : BaseQuickAdapter<ApproveRecycleBinModel, BaseViewHolder>(R.layout.approve_recycle_bin_item, data) {

    /**
     * Receives taps on the detail action; while it is null, detail taps do nothing.
     */
    var onItemToDetailClick: OnItemToDetailClick? = null
    /**
     * Receives taps on the delete action; while it is null, delete taps do nothing.
     */
    var onDeleteItemClick: SceneWorkAdapter.OnDeleteItemClick? = null
    override fun convert(holder: BaseViewHolder, item: ApproveRecycleBinModel?) {
        // The avatar is rounded with a radius argument of 6, and the default head drawable shows
        // both while loading and when the load fails, so a null avatar still shows an image.
        Glide.with(mContext)
                .load(item?.avatar)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(GlideRoundTransform(mContext, 6))
                .error(R.drawable.com_default_head_ic)
                .into(holder.getView<ImageView>(R.id.iv_image))
        // The item is asserted non-null here, so every later access in this method uses it
        // directly.
        holder.setText(R.id.tv_title, item!!.search_title)
        holder.setText(R.id.tv_approve_time, OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"))
        var level: String? = item.level
        setLevel(level, holder.getView<ImageView>(R.id.iv_grade))
        var status: String? = item.level_status
        setStatus(status, holder.getView<ImageView>(R.id.iv_status))
        // The new-item marker is hidden for every row in this list.
        holder.setVisible(R.id.iv_new, false)

        // The status must be null or a decimal integer string, because toInt throws on anything
        // else.
        val intStatus: Int? = item.status?.toInt()

        // The nested checks amount to a lookup: 0 shows the awaiting-approval label, 1 shows
        // approval complete, 2 rejected and 3 revoked, while null or any other number, such as 5,
        // falls through to the approval-complete label.
        if (intStatus == null || intStatus != 0) {
            if (intStatus == null || intStatus != 1) {
                if (intStatus == null || intStatus != 2) {
                    if (intStatus == null || intStatus != 3) {
                        //审批完成
                        holder.getView<TextView>(R.id.tv_approve_status).text = "审批完成"
                        holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                        holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#4cb6ff"))
                    } else {
                        //已撤销
                        holder.getView<TextView>(R.id.tv_approve_status).text = "已撤销"
                        holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_undo_bg)
                        holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#909399"))
                    }
                } else {
                    //已拒绝
                    holder.getView<TextView>(R.id.tv_approve_status).text = "已拒绝"
                    holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_rejected_bg)
                    holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#4cb6ff"))
                }
            } else {
                //审批完成
                holder.getView<TextView>(R.id.tv_approve_status).text = "审批完成"
                holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#4cb6ff"))
            }
        } else {
            //等待审批
            holder.getView<TextView>(R.id.tv_approve_status).text = "等待审批"
            holder.getView<TextView>(R.id.tv_approve_status).background = ContextCompat.getDrawable(mContext, R.drawable.approve_waiting_bg)
            holder.getView<TextView>(R.id.tv_approve_status).setTextColor(Color.parseColor("#f5a82a"))
        }

        // Only the last row gets 40 pixels of bottom padding. With 5 items, position 4 is padded
        // and the others are reset to 0, and the reset is needed because recycled views keep
        // padding set earlier.
        if (data.size - 1 == holder.adapterPosition) {
            holder.getView<LinearLayout>(R.id.layout_parent_item).setPadding(0, 0, 0, 40)
        } else {
            holder.getView<LinearLayout>(R.id.layout_parent_item).setPadding(0, 0, 0, 0)
        }
    }

    /**
     * BaseQuickAdapter calls this when a holder is created, so each holder gets these two
     * listeners once rather than on every bind.
     */
    override fun bindViewClickListener(baseViewHolder: BaseViewHolder?) {
        //详情
        baseViewHolder?.run {
            getView<TextView>(R.id.tv_approve_action)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onItemToDetailClick?.run {
                        // The position is read at click time and checked against the data indices,
                        // so a detached holder (position -1) or a row past the end of the list
                        // never reaches the callback.
                        if (adapterPosition in data.indices) setOnItemToDetailClick(adapterPosition, data[adapterPosition])
                    }
                }
            })
        }

        //删除
        baseViewHolder?.run {
            getView<TextView>(R.id.txt_delete)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onDeleteItemClick?.run {
                        // This uses the same bounds check as the detail tap; the callback receives
                        // the record, but this adapter itself does not remove it from the list.
                        if (adapterPosition in data.indices) setOnDeleteItemClick(adapterPosition, data[adapterPosition])
                    }
                }
            })
        }

    }

    /**
     * Maps level strings "1" to "5" onto the S, A, B, C and D grade drawables; any other value,
     * including null, leaves the image view's current drawable unchanged.
     */
    private fun setLevel(level: String?, ivGrade: ImageView) {
        when (level) {
            "1" -> {
                ivGrade.setImageResource(R.drawable.grade_s)
            }
            "2" -> {
                ivGrade.setImageResource(R.drawable.grade_a)
            }
            "3" -> {
                ivGrade.setImageResource(R.drawable.grade_b)
            }
            "4" -> {
                ivGrade.setImageResource(R.drawable.grade_c)
            }
            "5" -> {
                ivGrade.setImageResource(R.drawable.grade_d)
            }
        }
    }


    /**
     * Shows one of two icons for level_status "2" or "3" and sets the view to GONE for every other
     * value, including null, so it takes no space in the row.
     */
    private fun setStatus(status: String?, ivStatus: ImageView) {
        when (status) {
            "2" -> {
                ivStatus.setVisibility(View.VISIBLE)
                ivStatus.setImageResource(R.drawable.icon_jjzt)
            }
            "3" -> {
                ivStatus.setVisibility(View.VISIBLE)
                ivStatus.setImageResource(R.drawable.icon_swhj)
            }
            else -> ivStatus.setVisibility(View.GONE)
        }
    }

    /**
     * Called with the adapter position and the record at that position when the detail action is
     * tapped.
     */
    interface OnItemToDetailClick {
        fun setOnItemToDetailClick(position: Int, bean: ApproveRecycleBinModel)
    }

    interface OnDeleteItemClick {
        fun setOnDeleteItemClick(position: Int, bean: ApproveRecycleBinModel)
    }


    /**
     * A setter-style alternative to assigning the public property; both write the same field, so
     * the last assignment wins.
     */
    fun setOnItemToDetailClick1(onItemToDetailClick: OnItemToDetailClick) {
        this.onItemToDetailClick = onItemToDetailClick
    }

    fun setOnDeleteItemClick1(onDeleteItemClick: OnDeleteItemClick) {
        this.onDeleteItemClick = onDeleteItemClick
    }
}
