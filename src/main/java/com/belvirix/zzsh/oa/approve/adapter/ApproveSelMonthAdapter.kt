/*
 * Shows a list of month values as selectable chips, with one position highlighted at a time.
 * setDatas supplies the month strings, and setCurrent or a tap moves the highlight; both rebind
 * every row through notifyDataSetChanged. A tap also hands the tapped string to the registered
 * OnClickListener before the redraw runs.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.belvirix.zzsh.R

/**
 * 月份选择适配器
 */
class ApproveSelMonthAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveSelMonthAdapter.RecyclerHolder>(){

    private var mOnItemClickListener: OnClickListener? = null
    private val mContext: Context = recyclerView.context
    private var mLevelArray: Array<String>? = null
    /**
     * Index of the highlighted row. It starts at 0, so the first month shows as selected before
     * any call to setCurrent. It is not checked against the array size.
     */
    private var mCurrentPos:Int = 0

    /**
     * 更新数据
     */
    fun setDatas(levelArray: Array<String>){
        this.mLevelArray = levelArray
        notifyDataSetChanged()
    }

    /**
     * 设置选择
     */
    fun setCurrent(position:Int){
        this.mCurrentPos = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null array gives zero rows, which is why onBindViewHolder can use !! on it.
        return mLevelArray?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        var text = mLevelArray!![position]
        val textView = holder.textView
        // Each value gets the 月 suffix, so "3" is shown as "3月".
        textView.text = "${text}月"
        if (position == mCurrentPos) {
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            // The tv_time view is only recoloured here; its text is left as the layout sets it.
            holder.time.setTextColor(Color.parseColor("#ffffff"))
            holder.parent.background = ContextCompat.getDrawable(mContext,R.drawable.approve_type_bg_selector)
        } else{
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.time.setTextColor(Color.parseColor("#909399"))
            holder.parent.background = ContextCompat.getDrawable(mContext,R.drawable.approve_type_bg_normal)
        }
        // The handler keeps the position from this bind. A click makes that row current, reports
        // its string, then redraws all rows to move the highlight.
        holder.parent.setOnClickListener {
            mCurrentPos = position
            mOnItemClickListener?.onClick(mLevelArray!![position])
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve__ask_for_leave_type, parent, false)
        return RecyclerHolder(inflate)
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.mOnItemClickListener = onClickListener
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val textView:TextView = itemView.findViewById(R.id.tv_name)
        val time:TextView = itemView.findViewById(R.id.tv_time)
        val parent: RelativeLayout = itemView.findViewById(R.id.approve_ask_for_leave_item_parent)
    }

    interface OnClickListener {
        fun onClick(value: String)
    }
}
