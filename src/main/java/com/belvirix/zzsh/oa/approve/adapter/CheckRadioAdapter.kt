/*
 * Shows CheckRadioModel rows as a single-choice radio group in a RecyclerView, with each row's
 * selected state taken from the model's isCheck flag. setData refills the adapter's own list
 * rather than keeping the caller's list. A click on any row rewrites every isCheck so that only
 * that row is true. resetDatas sets them all to false, and each of these changes redraws the whole
 * list. getData returns the live internal list, so callers read the current selection from the
 * models.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.contact.model.CheckRadioModel

class CheckRadioAdapter : RecyclerView.Adapter<CheckRadioAdapter.RecyclerHolder>() {

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCheckBox: TextView = itemView.findViewById(R.id.cb_name) as TextView
    }

    private var datas: ArrayList<CheckRadioModel>? = ArrayList<CheckRadioModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.approve_all_filter_child_item_radio, parent, false)
        return RecyclerHolder(view)
    }

    /**
     * Only the element references are copied, so the caller's list can change later without
     * affecting the adapter, but the models themselves are shared with it.
     */
    fun setData(data: ArrayList<CheckRadioModel>) {
        datas?.clear()
        datas?.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<CheckRadioModel> {
        return datas ?: throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val model: CheckRadioModel? = datas?.get(position)
        // The !! makes binding throw when this expression evaluates to null.
        holder.mCheckBox.isSelected = model?.isCheck!!
        holder.mCheckBox.text = model?.name
        holder.itemView.setOnClickListener({
            // Single choice: only the clicked row stays checked
            for ((index, _) in (datas ?: throw NullPointerException()).withIndex()){
                // The position is captured when the row is bound, so clicking position 2 in a
                // four-row list leaves the flags false, false, true, false.
                datas?.get(index)?.isCheck = index == position
            }
            Log.i("TTT", datas.toString())
            notifyDataSetChanged()
        })
    }

    override fun getItemCount(): Int {

        return if (datas != null && datas?.size!! > 0) {
            datas?.size ?: throw NullPointerException()
        } else {
            0
        }
    }

    fun resetDatas() {
        for ((index, _) in (datas ?: throw NullPointerException()).withIndex()){
            datas?.get(index)?.isCheck = false
        }
        notifyDataSetChanged()
    }
}
