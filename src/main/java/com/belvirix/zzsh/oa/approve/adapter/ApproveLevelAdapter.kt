/*
 * Shows level labels as a single-choice list. mCurrentPos marks the highlighted label, which gets
 * white text on the selected background. Every other label gets grey text on the normal
 * background. A tap moves mCurrentPos, rebinds every row so only one stays highlighted, then
 * passes the tapped label's text to the listener.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvirix.zzsh.R

/**
 * 等级
 */
class ApproveLevelAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<ApproveLevelAdapter.RecyclerHolder>() {
    private var mLevelArray: Array<String>? = null
    private val mContext: Context = recyclerView.context
    private var mOnItemClickListener: OnClickListener? = null
    /**
     * Starts at 0, so the first label is highlighted before any tap. setDatas does not reset it.
     */
    private var mCurrentPos = 0

    fun setDatas(levelArray: Array<String>) {
        mLevelArray = levelArray
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_approve_level_item, parent, false)
        return RecyclerHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder.textView.text = mLevelArray?.get(position)
        // Both branches set colour and background, so a recycled row never keeps the wrong look.
        if (position == mCurrentPos) {
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.textView.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_selector)
        } else {
            holder.textView.setTextColor(Color.parseColor("#909399"))
            holder.textView.background = ContextCompat.getDrawable(mContext, R.drawable.approve_type_bg_normal)
        }
        // The click is bound to the text view, not the whole row, so only taps on the label select
        // it.
        holder.textView.setOnClickListener {
            mCurrentPos = position
            notifyDataSetChanged()
            mOnItemClickListener?.onClick(mLevelArray?.get(position).toString())
        }
    }

    override fun getItemCount(): Int {
        return mLevelArray?.size ?: 0
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_name) as TextView
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnItemClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(value: String)
    }

}
