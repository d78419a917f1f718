/*
 * Backs a ListView that shows a roster tree of departments and members. updateList passes the raw
 * list to RosterHelper.getSortedData with defaultExpandLevel to build mAllList, then to
 * RosterHelper.filterVisibleData with level to build mList, the list that getCount, getItem and
 * getView read. expandOrCollapse flips one department's isExpand flag and filters mAllList again.
 * getView indents each row by 30 per tree level and switches between the department layout and the
 * member layout. setLevel and setDefaultExpandLevel only store values, so nothing on screen
 * changes until the next updateList or expandOrCollapse call.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.PersonalMainPageAcivity
import com.belvirix.zzsh.oa.bean.RosterBean
import com.belvirix.zzsh.oa.widget.tree.RosterHelper
import com.belvirix.zzsh.utils.IntentConfig

class RosterNewAdapter(context: Context) : BaseAdapter() {

    /**
     * Read only by updateList, when the tree is sorted.
     */
    private var defaultExpandLevel = 10

    private var mContext: Context? = context
    private var mInflater: LayoutInflater? = LayoutInflater.from(context)

    /**
     * Passed to filterVisibleData each time the visible rows are rebuilt.
     */
    private var level = -1
    /**
     * Rows currently shown; the elvis makes it start as an empty list, not null.
     */
    private var mList: MutableList<RosterBean>? = null
        ?:ArrayList()  //展示list
    /**
     * Every node in sorted order, hidden ones included; expandOrCollapse filters from this list.
     */
    private var mAllList: MutableList<RosterBean>? = null
        ?:ArrayList()

    fun setLevel(level: Int) {
        this.level = level
    }

    fun setDefaultExpandLevel(defaultExpandLevel: Int) {
        this.defaultExpandLevel = defaultExpandLevel
    }

    /**
     * position indexes the visible list. Member rows return at once, and only department nodes
     * toggle. The visible list is then rebuilt from mAllList, so the children of the node appear
     * or disappear.
     */
    fun expandOrCollapse(position: Int) {
        val node = mList!![position]
        node?.let {
            if (it.isMember != 0) return
            it.isExpand = !it.isExpand
            mList = RosterHelper.filterVisibleData(mAllList, level)
            notifyDataSetChanged()
        }
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder : ViewHolder
        // Views are inflated once and then recycled: the holder rides in the view's tag, so every
        // branch below must reset any state that a previous row may have changed.
        if (convertView == null) {
            convertView = mInflater?.inflate(R.layout.item_roster_new, parent, false)
            holder = ViewHolder()
            holder.department = convertView!!.findViewById(R.id.item_department) as LinearLayout
            holder.title = convertView.findViewById(R.id.item_title) as TextView

            holder.icon = convertView.findViewById(R.id.item_icon) as ImageView
            holder.quan = convertView.findViewById(R.id.quan) as ImageView

            holder.member = convertView.findViewById(R.id.item_member) as LinearLayout
            holder.avatar = convertView.findViewById(R.id.item_avatar) as ImageView
            holder.name = convertView.findViewById(R.id.item_name) as TextView
            holder.charger = convertView.findViewById(R.id.item_charger) as TextView
            holder.tag = convertView.findViewById(R.id.item_tag) as TextView
            holder.blue_line = convertView.findViewById(R.id.blue_line) as View
            holder.parent_layout = convertView.findViewById(R.id.parent_layout) as RelativeLayout
            // The original background is saved once per inflated view, so level-0 rows can restore
            // it after the view was used for an indented row with white_radio_bg.
            holder.parent_background = holder.parent_layout?.background
            holder.title_line_layout = convertView.findViewById(R.id.title_line_layout) as LinearLayout
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val node = getItem(position)
        // These casts require the parent types declared in item_roster_new; any other parent type
        // throws ClassCastException.
        val department_params = holder.parent_layout?.layoutParams as LinearLayout.LayoutParams
        val depart_params = holder.department?.layoutParams as FrameLayout.LayoutParams

        if (node.level == 0) {
            holder.blue_line?.setVisibility(View.GONE)
            convertView?.setPadding(0, 0, 0, 0)
            department_params.setMargins(0, 0, 0, 0)
            holder.parent_layout?.background = holder.parent_background
            // A top-level row that follows a deeper row gets a 20 top margin and no title line.
            // Example: levels 0, 1, 0 give row 2 the margin, while levels 0, 0 show the title line
            // on both rows.
            if (position > 0) {
                if (getItem(position - 1).level != 0 && node.level == 0) {
                    depart_params.setMargins(0, 20, 0, 0)
                    holder.title_line_layout?.visibility = View.GONE
                } else {
                    depart_params.setMargins(0, 0, 0, 0)
                    holder.title_line_layout?.setVisibility(View.VISIBLE)
                }
            } else {
                depart_params.setMargins(0, 0, 0, 0)
                holder.title_line_layout?.setVisibility(View.VISIBLE)
            }
        } else {
            holder.title_line_layout?.visibility = View.GONE
            // Indent grows with depth. Example: level 2 gives a padding of 60 on both sides, and a
            // parent margin of 60 on the left and 30 on the right.
            convertView?.setPadding(node.level * 30, 0, node.level * 30, 0)
            holder.blue_line?.visibility = View.VISIBLE
            department_params.setMargins(node.level * 30, 0, 30, 0)
            holder.parent_layout?.setBackgroundResource(R.drawable.white_radio_bg)
        }

        if (node.isChecked) {
            holder.quan?.setImageResource(R.drawable.xuanzhong)
        } else {
            holder.quan?.setImageResource(R.drawable.btn_job_selected)
        }

        // isMember 0 marks a department node, and any other value marks a member.
        if (node.isMember == 0) {
            holder.department!!.visibility = View.VISIBLE
            holder.member!!.visibility = View.GONE

            // An icon value of -1 means no icon; INVISIBLE keeps its space, so titles stay
            // aligned.
            if (node.icon == -1) {
                holder.icon!!.visibility = View.INVISIBLE
            } else {
                holder.icon!!.visibility = View.VISIBLE
                holder.icon!!.setImageResource(node.icon)
                // The listener keeps the position from this bind, and expandOrCollapse then reads
                // that index from the current visible list.
                holder.icon!!.setOnClickListener(View.OnClickListener {
                    expandOrCollapse(position)
                })
            }
            holder.title!!.text = node.title
        } else {
            holder.department!!.visibility = View.GONE
            holder.member!!.visibility = View.VISIBLE

            Glide.with(mContext).load(node.member_avatar).placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic).into(holder.avatar)
            holder.name!!.text = node.member_name
            // The charger label shows only when isCharger equals 1.
            holder.charger!!.setVisibility(if (node.isCharger == 1) View.VISIBLE else View.GONE);
            holder.tag!!.text = node.tag
            // TextUtils.isEmpty hides the tag for both null and empty text.
            holder.tag!!.visibility = if (TextUtils.isEmpty(node.tag)) View.GONE else View.VISIBLE
            // Opens PersonalMainPageAcivity with the member id, as a string, under
            // IntentConfig.MEMBER_ID.
            holder.avatar!!.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, PersonalMainPageAcivity::class.java)
                intent.putExtra(IntentConfig.MEMBER_ID, node.member_id.toString() + "")
                mContext!!.startActivity(intent)
            })
        }
        holder.icon!!.visibility = View.GONE


        return convertView!!
    }


    override fun getCount(): Int {
        return mList?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rebuilds both lists from scratch. The sorted tree replaces mAllList, and the visible rows
     * are then filtered from it with the current level.
     */
    fun updateList(list: List<RosterBean>) {
        if (mList == null) {
            mList = ArrayList()
        }
        if (mAllList == null) {
            mAllList = ArrayList()
        }
        mAllList!!.clear()
        mAllList = RosterHelper.getSortedData(list, defaultExpandLevel)
        mList!!.clear()
        mList = RosterHelper.filterVisibleData(mAllList, level)
        notifyDataSetChanged()

    }


    /**
     * Each field is filled once, when its view is inflated, and reused for every later bind of
     * that view.
     */
    private class ViewHolder {
        var department: LinearLayout? = null
        var title: TextView? = null

        var icon: ImageView? = null
        var quan: ImageView? = null

        var member: LinearLayout? = null
        var avatar: ImageView? = null
        var name: TextView? = null
        var charger: TextView? =null
        var tag: TextView? = null

        var blue_line: View? = null
        var parent_layout: RelativeLayout? = null
        var parent_background: Drawable? = null

        var title_line_layout: LinearLayout? = null
    }

    /**
     * The position must be below getCount, since it indexes the visible list directly.
     */
    override fun getItem(position: Int): RosterBean {
        return mList!![position]
    }

}
