/*
 * Shows a selectable list of roster members for picking approvers. Each row shows a name, a round
 * avatar, an optional level badge, the bracketed supervisor name and the position. Selection lives
 * in selHashMap, keyed by the member id as a string. Tapping a row flips its flag, rebinds every
 * row, then tells the listener. Callers give rows with setDatas and seed flags with setSelHashMap,
 * since each bound item's id is read from the map with no default. They read the result back
 * through getSelMember. With type 2, getSectionForPosition and getPositionForSection together
 * decide which rows show a letter header.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel
import com.belvirix.zzsh.utils.GlideUtil
import com.belvirix.zzsh.utils.NameShowUtil

/**
 * type 1 always hides the letter header and type 2 shows it on the first row of each letter; any
 * other value leaves the header as the layout or a recycled row had it.
 */
class ApproveCheckAdapter(private val type: Int) : RecyclerView.Adapter<ApproveCheckAdapter.ViewHolder>() {

    private var mJobList: List<NewRosterPeopleSortModel>? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    //用来维护员工选中的对象,key是成员id,value是该成员是否已经被选中
    private var selHashMap: HashMap<String, Boolean> = HashMap()

    /**
     * Taken from the parent in onCreateViewHolder and used for avatar loading, so it is null until
     * the first holder is created.
     */
    private var mContent: Context? = null

    fun setDatas(jobList: List<NewRosterPeopleSortModel>) {
        this.mJobList = jobList
        notifyDataSetChanged()
    }

    /**
     * 设置已经选择的Hash
     */
    fun setSelHashMap(selMember: HashMap<String, Boolean>) {
        // Merges rather than replaces: keys already held but absent from selMember keep their
        // flags, and shared keys take the new value.
        selHashMap.putAll(selMember)
        notifyDataSetChanged()
    }

    /**
     * 获取数据源
     */
    fun getDatas(): List<NewRosterPeopleSortModel>? {
        return mJobList
    }

    /**
     * 拿到已经选择数据的hash
     */
    fun getSelMember(): HashMap<String, Boolean> {
        // Returns the adapter's own map, so changes made through it also change what the rows show
        // on the next bind.
        return selHashMap
    }

    /**
     * Uses the default, so every row shares one view type and one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContent = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.oa_approve_check_member_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        //获取的字母转成的int类型。根据字母的int类型可以判断首字母出现的位置。
        val section = getSectionForPosition(position)
        when (type) {
            1 -> {
                //隐藏类型，不显示头部
                holder.item_letter.visibility = View.GONE
            }
            2 -> {
                //判断是否是根据字母的第一个显示，如果是，显示字母背景和文字，如果不是，则影藏头部。
                if (position == getPositionForSection(section)) {
                    holder.item_letter.visibility = View.VISIBLE
                    // Example: letters "A", "A", "B" give headers on rows 0 and 2 only, because
                    // row 1's section 65 maps back to row 0.
                    holder.item_letter.text = item?.letter
                    holder.item_letter.setBackgroundResource(R.color.windows_color)
                } else {
                    holder.item_letter.visibility = View.GONE
                }
            }
        }
        holder.selectBtn.visibility = View.VISIBLE
        item?.let {
            // The id is turned into a string key, and the flag drives the button's selected
            // drawable.
            holder.selectBtn.isSelected = selHashMap["" + item.id]!!
            holder.item_approve_name.text = NameShowUtil.showRosterOthersName(item.name,item.nickname)
            GlideUtil.loadRoundHead(mContent, item.avatar, holder.item_approve_avatar)
            // A "0" level hides the badge, while 1 to 5 show a matching icon. An empty string
            // skips both branches, so the badge keeps whatever visibility the recycled row had.
            if (item.levels!!.length > 0) {
                if (item.levels!!.toInt() > 0) {
                    holder.item_approve_avatar_level.visibility = View.VISIBLE
                    val level = Integer.parseInt(item.levels!!)
                    val ivGrade = holder.item_approve_avatar_level
                    setLevel(level, ivGrade)
                } else {
                    holder.item_approve_avatar_level.visibility = View.GONE
                }
            }
            // sup_name is shown in brackets, so "X" becomes "(X)". When it is empty, the text is
            // cleared so a recycled row shows nothing.
            if (item.sup_name.length > 0) {
                holder.item_approve_manager_job.text = "(" + item.sup_name + ")"
            } else {
                holder.item_approve_manager_job.text = ""
            }
            holder.itemView.setOnClickListener({
                // The flag is flipped before notifyDataSetChanged, so the rebind draws the new
                // state. The listener then gets the row's item from the current list.
                selHashMap["" + item.id] = !selHashMap["" + item.id]!!
                notifyDataSetChanged()
                mJobList?.let {
                    val bean = mJobList!![position]
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener!!.onItemClick(position, bean)
                    }
                }
            })

            // Hides the divider under the last row only.
            if (position == mJobList!!.size - 1) {
                holder.member_line.visibility = View.GONE
            } else {
                holder.member_line.visibility = View.VISIBLE
            }

            if (item.position.isNullOrEmpty()) {
                // INVISIBLE keeps the space the job text takes, so row layout stays the same with
                // or without a position.
                holder.item_approve_job.visibility = View.INVISIBLE
            } else {
                holder.item_approve_job.visibility = View.VISIBLE
                holder.item_approve_job.text = item.position
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they change whenever the list is reordered.
        return position.toLong()
    }


    fun getItem(position: Int): NewRosterPeopleSortModel? {
        return mJobList?.get(position)
    }

    override fun getItemCount(): Int {
        return mJobList?.size ?: 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * 获取该位置首字母对应的int值
     *
     * @param position 列表位置
     * @return 首字母的char值
     */
    fun getSectionForPosition(position: Int): Int {
        // Returns the raw char code of the first letter, for example "B" gives 66. It throws
        // NullPointerException if the list or the letter is null.
        val c = mJobList?.get(position)?.letter ?: throw NullPointerException()
        return c[0].toInt()
    }


    /**
     * 根据索引，返回字母的位置，便于跳转
     *
     * @param sectionIndex 字母对应的ASCII
     * @return 对应字母的位置
     */
    fun getPositionForSection(sectionIndex: Int): Int {
        // Scans from the top and compares the upper-cased first char, returning the first match or
        // -1. Example: 66 against letters "A", "B", "B" returns 1.
        for (i in 0..(mJobList?.size ?: throw NullPointerException()) - 1) {
            val sortStr = mJobList?.get(i)?.letter?.toUpperCase() ?: throw NullPointerException()
            val firstChar = sortStr[0]
            if (firstChar.toInt() == sectionIndex) {
                return i
            }
        }
        return -1
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_letter: TextView = view.findViewById(R.id.item_letter) as TextView
        val item_approve_name: TextView = view.findViewById(R.id.item_approve_name) as TextView
        val item_approve_manager_job: TextView = view.findViewById(R.id.item_approve_manager_job) as TextView
        val item_approve_job: TextView = view.findViewById(R.id.item_approve_job) as TextView
        val selectBtn: ImageView = view.findViewById(R.id.selectBtn) as ImageView
        val item_approve_avatar: ImageView = view.findViewById(R.id.item_approve_avatar) as ImageView
        val item_approve_avatar_level: ImageView = view.findViewById(R.id.item_approve_avatar_level) as ImageView
        val member_line: View = view.findViewById(R.id.member_line) as View
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: NewRosterPeopleSortModel)
    }


    /**
     * Any level outside 1 to 5, or null, leaves the image unchanged.
     */
    private fun setLevel(level: Int?, ivGrade: ImageView) {
        when (level) {
            1 -> ivGrade.setImageResource(R.drawable.icon_s)
            2 -> ivGrade.setImageResource(R.drawable.icon_a)
            3 -> ivGrade.setImageResource(R.drawable.icon_b)
            4 -> ivGrade.setImageResource(R.drawable.icon_c)
            5 -> ivGrade.setImageResource(R.drawable.icon_d)
        }
    }
}
