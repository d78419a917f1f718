/*
 * Shows leave types as selectable rows, each with a name and a time, and keeps one row
 * highlighted. setDatas swaps in a new array and redraws the list. onBindViewHolder styles the row
 * at mCurrentPos as selected and gives every row a click handler. The handler moves the selection,
 * redraws all rows and sends "name,time" to the listener. The selection starts at index 0, so the
 * first row is highlighted until the user clicks another.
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
import com.belvirix.zzsh.oa.approve.model.AskForLeaveTypeModel

class ApproveAskForLeaveTypeAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveAskForLeaveTypeAdapter.RecyclerHolder>() {

    private val mContext: Context
    /**
     * Stays null until setDatas runs; getItemCount returns 0 until then, so the !! in
     * onBindViewHolder is not reached while it is null.
     */
    private var mLevelArray: Array<AskForLeaveTypeModel>? = null
    private var mOnItemClickListener: OnClickListener? = null
    /**
     * setDatas does not reset this index, so it keeps pointing at the same position when a new
     * array arrives.
     */
    private var mCurrentPos = 0

    init {
        this.mContext = recyclerView.context
    }

    fun setDatas(levelArray: Array<AskForLeaveTypeModel>) {
        mLevelArray = levelArray
        // Rebinds every row, so the highlight is worked out again against mCurrentPos.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve__ask_for_leave_type, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val askForLeaveModel = mLevelArray!![position]
        holder.textView.text = askForLeaveModel.name
        holder.time.text = askForLeaveModel.time
        // Only the row whose position equals mCurrentPos gets the selected colours and background;
        // every other row is reset to the normal style, because recycled holders keep their old
        // styling.
        if (position == mCurrentPos) {
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.time.setTextColor(Color.parseColor("#ffffff"))
            holder.parent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_selector))
        } else {
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.time.setTextColor(Color.parseColor("#909399"))
            holder.parent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_normal))
        }
        // The click handler keeps the position it was bound with. Each click rebinds all rows, so
        // that captured position stays current.
        holder.parent.setOnClickListener {
            mCurrentPos = position
            notifyDataSetChanged()
            if (null != mOnItemClickListener) {
                // The two fields are joined with a comma, so name "A" and time "2" give "A,2". A
                // null field turns into the text "null" when joined.
                mOnItemClickListener!!.onClick(mLevelArray?.get(position)?.name + "," + mLevelArray?.get(position)?.time)
            }
        }
    }

    override fun getItemCount(): Int {
        return mLevelArray?.size ?: 0
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnItemClickListener = onClickListener
    }

    /**
     * Callback that receives the joined "name,time" text of the clicked row.
     */
    interface OnClickListener {
        fun onClick(value: String)
    }

    /**
     * Finds each row's two labels and its clickable background layout once, when the holder is
     * created.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_name)
        val time:TextView = itemView.findViewById(R.id.tv_time)
        val parent: RelativeLayout

        init {
            parent = itemView.findViewById(R.id.approve_ask_for_leave_item_parent)
        }
    }
}
