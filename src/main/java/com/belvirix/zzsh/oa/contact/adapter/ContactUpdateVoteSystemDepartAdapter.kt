/*
 * Shows the departments chosen for a vote in a RecyclerView whose last row is an add button
 * instead of a department. The list starts with one placeholder item. addData and addDataOne
 * insert at index 0, which keeps that placeholder at the end, while setData replaces the whole
 * list. onBindViewHolder picks each row's look and click target by checking whether it is the last
 * position, and every click goes to an optional OnItemClickListener with the position and its
 * item.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel

class ContactUpdateVoteSystemDepartAdapter : RecyclerView.Adapter<ContactUpdateVoteSystemDepartAdapter.RecyclerHolder>() {

    private var data: ArrayList<NewRosterPeopleSortModel>? = ArrayList()

    init {
        // The last item is a placeholder that acts as the "add" button
        val contactPeopleModel = NewRosterPeopleSortModel()
        // The placeholder gets the fixed department_id "-1000", and its department_name is the
        // text shown on the add row.
        contactPeopleModel.department_id = "-1000"
        contactPeopleModel.department_name = "添加"
        this.data?.add(contactPeopleModel)
    }

    /**
     * Replaces everything, placeholder included, so after this call whichever item is last in the
     * given list is drawn as the add button.
     */
    fun setData(data: ArrayList<NewRosterPeopleSortModel>) {
        this.data?.clear()
        this.data?.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Inserting at the front keeps the current last item, normally the placeholder, at the end;
     * the new items stay in their given order ahead of the existing ones.
     */
    fun addData(data: ArrayList<NewRosterPeopleSortModel>) {
        this.data?.addAll(0,data)
        notifyDataSetChanged()
    }


    fun addDataOne(data: NewRosterPeopleSortModel) {
        this.data?.add(0,data)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<NewRosterPeopleSortModel>? {
        return data
    }

    override fun getItemCount() = data?.size ?: 0

    private var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact_update_vote_system_depart, parent, false))
    }

    /**
     * Rows are styled by position alone. With two departments plus the placeholder, size is 3:
     * positions 0 and 1 get the close icon and the plain name, and position 2 gets the add icon,
     * the add-name text and the bordered background.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = data?.get(position)
        val size: Int = data!!.size
        if(position == size-1){
            holder.icon_add_del.setImageResource(R.drawable.icon_blue_add)
            holder.department_add_name.visibility = View.VISIBLE
            holder.department_name.visibility = View.GONE
            holder.department_add_name.text = bean?.department_name
            holder.parent_layout.setBackgroundResource(R.drawable.vote_system_border_depart_bg)
        }else{
            holder.icon_add_del.setImageResource(R.drawable.icon_blue_close)
            holder.department_add_name.visibility = View.GONE
            holder.department_name.visibility = View.VISIBLE
            holder.department_name.text = bean?.department_name
            holder.parent_layout.setBackgroundResource(R.drawable.vote_system_depart_bg)
        }

        // The add row responds to a tap anywhere on the item, while department rows respond only
        // to their close icon. Both report to the same listener, so the receiver must tell them
        // apart by position or item.
        if(position == size-1){
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(position, bean!!)
            }
            // Holders are recycled, so this removes any close-icon listener left from an earlier
            // department binding; the other branch does the same for itemView.
            holder.icon_add_del.setOnClickListener(null)
            holder.icon_add_del.isClickable = false
        }else{
            holder.itemView.setOnClickListener(null)
            holder.icon_add_del.setOnClickListener {
                mOnItemClickListener?.onItemClick(position, bean!!)
            }
        }

    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }

    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon_add_del : ImageView = itemView.findViewById(R.id.icon_add_del)
        val department_name : TextView = itemView.findViewById(R.id.department_name)
        val department_add_name : TextView = itemView.findViewById(R.id.department_add_name)
        val parent_layout : LinearLayout = itemView.findViewById(R.id.parent_layout)
    }

}
