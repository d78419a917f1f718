/*
 * Lists approver names for a dialog in a RecyclerView and greys out the names whose model is
 * marked as checked. setDatas has to run before the list is measured or bound, because
 * getItemCount and onBindViewHolder read the lateinit array and throw until it is set. Row clicks
 * only pass the position to the registered listener. The checked state changes only through
 * setCheckStr and setRemoveCheck, which set that approver's isCheck and redraw every row.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.model.ApproveCheckerModel

class ChooseApproverDialogAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ChooseApproverDialogAdapter.RecyclerHolder>() {


    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Rows are inflated with this context, taken from the RecyclerView given at construction,
     * rather than with the parent's context.
     */
    private val mContext: Context = recyclerView.context
    private lateinit var mApprover: Array<ApproveCheckerModel>


    fun setDatas(approver: Array<ApproveCheckerModel>) {
        this.mApprover = approver
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_approver_item, parent, false)
        return RecyclerHolder(view)

    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder.textView.text = mApprover[position].name
        if (mApprover[position].isCheck){
            // The 80 alpha prefix draws the same dark grey at about half opacity for checked
            // approvers.
            holder.textView.setTextColor(Color.parseColor("#80202020"))
        }else{
            holder.textView.setTextColor(Color.parseColor("#202020"))
        }
        holder.itemView.setOnClickListener({
            // If no listener is registered, a click does nothing.
            onItemClickListener?.onItemClick(position)
        })
    }

    override fun getItemCount(): Int {
        return mApprover.size
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_approver) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setCheckStr(position: Int){
        // This changes the model inside the array passed to setDatas, so the caller holding that
        // array sees the change too.
        mApprover[position].isCheck = true
        notifyDataSetChanged()
    }

    fun setRemoveCheck(position: Int){
        mApprover[position].isCheck = false
        notifyDataSetChanged()
    }


}
