/*
 * Lists approval flow types, each row showing its name, a circular icon loaded by Glide and its
 * flow-setting text. setDatas replaces the whole list, null included, and rebinds every row. A tap
 * reports only the row position to OnItemClickListener, so the caller looks up the item in the
 * same list it passed in.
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

class ApproveSettingsAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveSettingsAdapter.RecyclerHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private val mContext: Context = recyclerView.context
    /**
     * Null until setDatas runs. getItemCount treats null and empty alike as zero rows, so binding
     * never runs on them.
     */
    private var mFlowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>? = null

    fun setDatas(flowTypeList: List<FlowTypeListModel.FlowTypeListModelItem>?){
        this.mFlowTypeList = flowTypeList
        notifyDataSetChanged()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.approve_settings_item, parent, false)
        return RecyclerHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder.mTvName.text = mFlowTypeList?.get(position)?.name
        // The same fixed icon serves as the placeholder while loading and as the fallback when
        // loading fails. GlideCircleTransform crops the result into a circle.
        Glide.with(mContext)
            .load(mFlowTypeList?.get(position)?.iconLogo)
            .placeholder(R.drawable.sp_icon_qjsp)
            .transform(GlideCircleTransform(mContext))
            .error(R.drawable.sp_icon_qjsp)
            .into(holder.mIvIcon)
        holder.mTvFlowType.text = mFlowTypeList?.get(position)?.flowSetTypeText
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        return if (mFlowTypeList != null && mFlowTypeList!!.isNotEmpty()) mFlowTypeList!!.size else 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mTvName : TextView = itemView.findViewById(R.id.tv_name)
        val mIvIcon : ImageView = itemView.findViewById(R.id.iv_icon)
        val mTvFlowType : TextView = itemView.findViewById(R.id.tv_flow_type)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
