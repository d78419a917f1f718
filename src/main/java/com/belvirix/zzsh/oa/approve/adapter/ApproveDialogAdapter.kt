/*
 * Lists approval flow types for a dialog, each row with a name and a round icon. Rows come from
 * setDatas, and passing nothing or null empties the list. A tap hands the row's position and item
 * to the registered listener.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.app.library.widget.recyclerview.GlideCircleTransform
import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel

/**
 * 审批
 */
class ApproveDialogAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveDialogAdapter.RecyclerHolder>() {

    private var mFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null
    /**
     * Fixed at construction from the RecyclerView, then used both to inflate rows and to load
     * icons.
     */
    private val mContext: Context = recyclerView.context
    private var onItemClickListener: OnItemClickListener? = null

    fun setDatas(flowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null) {
        mFlowTypeList = flowTypeList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve_item, parent, false)
        return RecyclerHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder.tvName.text = mFlowTypeList?.get(position)?.name
        // The same bundled drawable shows while the icon loads and again if loading fails. The
        // circle transform rounds either image.
        Glide.with(mContext)
                .load(mFlowTypeList?.get(position)?.iconLogo)
                .placeholder(R.drawable.sp_icon_qjsp)
                .transform(GlideCircleTransform(mContext))
                .error(R.drawable.sp_icon_qjsp)
                .into(holder.ivIcon)
        //点击事件
        holder.itemView.setOnClickListener {
            // The item is looked up when tapped, from whatever list is current, so the listener's
            // argument is nullable.
            onItemClickListener?.onItemClick(position, mFlowTypeList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return mFlowTypeList?.size ?: 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name) as TextView
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon) as ImageView
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, flowTypeModel: FlowTypeListModel.FlowTypeListModelItem?)
    }
}
