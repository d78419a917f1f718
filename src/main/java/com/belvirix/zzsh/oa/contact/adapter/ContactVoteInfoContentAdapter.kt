/*
 * A RecyclerView adapter that shows vote options in one of two forms: selectable rows with a check
 * icon, or result rows with a rank tag, a vote count and a background bar. onBindViewHolder picks
 * the form for each model from its vote_status and vote_check fields. setMultiSelectVote and
 * setCheckRadioVote change the models' select field and rebind, so the icon follows from the data.
 * The bar's height is measured lazily: the first bind posts a task that stores the laid-out row
 * height on the model and rebinds. The second bind then sizes the bar with that height. Binding
 * uses the Context saved in onCreateViewHolder, so a holder must have been created first.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.annotation.SuppressLint
import android.app.ActionBar
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.contact.model.OAVoteDetailModel
import com.belvirix.zzsh.utils.GlideUtil

class ContactVoteInfoContentAdapter : RecyclerView.Adapter<ContactVoteInfoContentAdapter.RecyclerHolder>() {

    private var data: ArrayList<OAVoteDetailModel>? = ArrayList()

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mContext: Context? = null

    private val mAp = HashMap<Int, Boolean>()

    /**
     * Replaces the rows in place: the adapter keeps its own list object and copies the given
     * element references into it, so changing the caller's list later does not add or remove rows
     * here.
     */
    fun setData(data: ArrayList<OAVoteDetailModel>) {
        this.data?.clear()
        this.data?.addAll(data)
        this.notifyDataSetChanged()
    }

    fun addData(data: ArrayList<OAVoteDetailModel>) {
        this.data?.addAll(data)
        this.notifyDataSetChanged()
    }

    /**
     * Returns the live internal list; if a caller changes it, the caller must also call a notify
     * method.
     */
    fun getData(): ArrayList<OAVoteDetailModel>? {
        return data
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * 创建View
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // Saved for binding, where getWidthProcess and GlideUtil need a Context.
        mContext = parent.context
        return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vote_info_content, parent, false))
    }

    /**
     * 在这里完成数据绑定
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        val model = data?.get(position)

        // The result form is used only for a non-null model with vote_status 2 and vote_check 1;
        // every other case, including a null model, falls to the selectable form.
        if (model != null && model.vote_status == 2 && model.vote_check == 1) {

            val index = position + 1
            // Pads the 1-based index to two digits: position 0 gives "01", position 9 gives "10",
            // position 11 gives "12".
            val tag = if (index < 10) "0${index}" else "$index"

            holder.finish_tag_position.text = tag

            holder.finish_layout.visibility = View.VISIBLE
            holder.body_layout.visibility = View.GONE
            holder.item_line.visibility = View.GONE
            holder.vote_check_count.text = model.count.toString()
            holder.vote_check_count.visibility = View.VISIBLE
            holder.check_item.visibility = View.GONE


            holder.select_bg.visibility = View.VISIBLE

            // The bar's width comes from the model; a value of 0 or less hides the bar further
            // down.
            val width = model.getWidthProcess(mContext!!)

            holder.finish_item_line.visibility = View.VISIBLE

            // The first row gets the top background and the last row the bottom one; either
            // switches to a different drawable when count equals allcount. A single-item list
            // takes only the first-row branch, so its finish_item_line stays visible.
            if (position == 0) {
                holder.select_bg.setBackgroundResource(com.belvirix.zzsh.R.drawable.vote_info_item_top_left)
                if (model.count == model.allcount) {
                    holder.select_bg.setBackgroundResource(com.belvirix.zzsh.R.drawable.vote_info_item_top_left_right)
                }
            } else if (position == (data?.size!! - 1)) {
                holder.finish_item_line.visibility = View.GONE
                holder.select_bg.setBackgroundResource(com.belvirix.zzsh.R.drawable.vote_info_item_bottom_left)
                if (model.count == model.allcount) {
                    holder.select_bg.setBackgroundResource(com.belvirix.zzsh.R.drawable.vote_info_item_bottom_left_right)
                }
            } else {
                holder.select_bg.setBackgroundResource(com.belvirix.zzsh.R.drawable.vote_info_item)
            }

            // A height of 0 means this row has not been measured yet. The posted task runs after
            // layout, stores the row's real height on the model and calls notifyItemChanged. The
            // rebind then sees a non-zero height and takes the else branch to size the bar.
            if (width > 0) {
                if (model.height == 0) {
                    holder.itemView.post(object : Runnable {
                        override fun run() {
                            // The position is read again when the task runs, because the holder
                            // may have been recycled or the list may have changed since binding;
                            // an invalid or out-of-range position skips the update.
                            val pos = holder.adapterPosition
                            if (pos != RecyclerView.NO_POSITION && pos < (data?.size ?: 0)) {
                                data!![pos].height = holder.itemView.height
                                notifyItemChanged(pos)
                            }
                        }
                    })
                } else {
                    holder.select_bg.visibility = View.VISIBLE
                    val layoutParams = holder.select_bg.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = width
                    layoutParams.height = model.height
                }
            } else {
                holder.select_bg.visibility = View.GONE
            }

            holder.finish_item_content.text = model.option.toString()

        } else {

            holder.check_item.visibility = View.VISIBLE
            holder.vote_check_count.visibility = View.GONE
            holder.finish_layout.visibility = View.GONE
            holder.body_layout.visibility = View.VISIBLE
            holder.item_content.text = model?.option.toString()

            // Only the exact string "1" shows the checked icon; any other value, null included,
            // shows the unchecked one.
            if (model?.select == "1") {
                holder.check_item.setImageResource(R.drawable.xuanzhong)
            } else {
                holder.check_item.setImageResource(R.drawable.weixuanzhong)
            }

            // The divider is hidden under the last row only.
            if (position == (data?.size!! - 1)) {
                holder.item_line.visibility = View.GONE
            } else {
                holder.item_line.visibility = View.VISIBLE
            }
        }

        // The same image is loaded into the image views of both forms, so whichever form is
        // visible shows it.
        if (!TextUtils.isEmpty(model?.image)) {
            holder.mUserImg.visibility = View.VISIBLE
            holder.finish_image.visibility = View.VISIBLE
            GlideUtil.load(mContext, model?.image,holder.mUserImg)
            GlideUtil.load(mContext, model?.image,holder.finish_image)
        } else {
            holder.mUserImg.visibility = View.GONE
            holder.finish_image.visibility = View.GONE
        }

        // The listener captures the position from bind time and reads the model at that index when
        // clicked; nothing happens if no listener has been set.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                data?.get(position)?.let { it1 ->
                    mOnItemClickListener?.onItemClick(position, it1)
                }
            }
        })
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: OAVoteDetailModel)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * 内部类，自定义viewHolder
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once when the holder is created, then reused on every rebind.
         */
        val mUserImg = itemView.findViewById<View>(R.id.image) as ImageView
        val finish_image = itemView.findViewById<View>(R.id.finish_image) as ImageView
        val check_item = itemView.findViewById<View>(R.id.check_item) as ImageView
        val item_content = itemView.findViewById<View>(R.id.item_content) as TextView
        val finish_item_content = itemView.findViewById<View>(R.id.finish_item_content) as TextView
        val vote_check_count = itemView.findViewById<View>(R.id.finish_vote_check_count) as android.widget.TextView
        val item_line = itemView.findViewById<View>(R.id.item_line) as View
        val finish_item_line = itemView.findViewById<View>(R.id.finish_item_line) as View
        val select_bg = itemView.findViewById<View>(R.id.select_bg) as View
        val body_layout = itemView.findViewById<View>(R.id.body_layout) as LinearLayout
        val finish_layout = itemView.findViewById<View>(R.id.finish_layout) as LinearLayout
        val finish_tag_position = itemView.findViewById<View>(R.id.finish_tag_position) as android.widget.TextView
        val parent_layout = itemView.findViewById<View>(R.id.parent_layout) as RelativeLayout
    }

    //将隐藏的view 的宽高设为0
    fun setVisibility(isVisible: Boolean, itemView: View) {
        // The cast needs the item to have RecyclerView.LayoutParams, which it has once the
        // RecyclerView has laid it out; other params make the cast throw.
        val params = itemView.layoutParams as android.support.v7.widget.RecyclerView.LayoutParams
        if (isVisible) {
            params.height = ActionBar.LayoutParams.WRAP_CONTENT
            params.width = ActionBar.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        // Assigning the params back requests a new layout, so the changed size takes effect.
        itemView.layoutParams = params
    }

    //多选
    fun setMultiSelectVote(position: Int) {
        // Toggles one item: "1" becomes "0" and any other number becomes "1". A null select or a
        // non-numeric string throws, and so does an out-of-range position.
        if (data!![position].select!!.toInt() == 1) {
            data!![position].select = "0"
        }else{
            data!![position].select = "1"
        }
        this.notifyItemChanged(position)
    }

    //单选
    fun setCheckRadioVote(position: Int) {
        // Marks exactly one item. With 4 items and position 2, the select values become
        // "0","0","1","0". A position outside the list leaves every item at "0". The same model
        // objects are then copied back through setData.
        var newList = ArrayList<OAVoteDetailModel>()
        var count = 0
        data!!.forEach {
            if (count == position) {
                it.select = "1"
            } else {
                it.select = "0"
            }
            newList.add(it)
            count++
        }

        setData(newList)
        this.notifyDataSetChanged()
    }
}
