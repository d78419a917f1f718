/*
 * Binds a list of recurring vote-circle records into RecyclerView rows and forwards row, delete,
 * update and open/close taps to a single registered OnItemClickListener. Each row uses either a
 * system layout or a creator layout, chosen by the model's type_mode. All rows read from one list:
 * setData replaces its contents, addData appends to it, and both then call notifyDataSetChanged.
 * onBindViewHolder fills in the text and images, then hands the status display to setIconAndName
 * and the delete visibility to showDelete. Taps do nothing until setOnItemClickListener has been
 * called.
 */
package com.belvirix.zzsh.oa.contact.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.contact.model.VoteCircleInfoModel
import com.belvirix.zzsh.utils.GlideUtil

class ContactVoteCircleAdapter : RecyclerView.Adapter<ContactVoteCircleAdapter.RecyclerHolder>(){

    /**
     * Taken from the parent in onCreateViewHolder, so it is set only once a holder has been
     * created; onBindViewHolder passes it to GlideUtil for avatar loading.
     */
    private var mContext: Context? = null
    /**
     * Exposed to Java as a plain field; setData and addData change this same list instance rather
     * than replacing it, so anyone holding the reference from getData sees the changes.
     */
    @JvmField var data: ArrayList<VoteCircleInfoModel>? = ArrayList()
    private var mOnItemClickListener: OnItemClickListener? = null



    /**
     * Clearing and then adding keeps the list instance; passing an empty list leaves the adapter
     * with zero rows.
     */
    fun setData(data: ArrayList<VoteCircleInfoModel>) {
        this.data?.clear()
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<VoteCircleInfoModel>){
        this.data?.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<VoteCircleInfoModel>? {
        return data
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return data?.size ?: 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        mContext = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_vote_circle, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val model = data?.get(position)
        // type_mode "1" marks a system vote with a fixed icon and label, and the member text
        // depends on type_sys_choice; for a choice other than "0", "1" or "2" no branch runs and
        // the member text is not set.
        if (model?.type_mode == "1"){
            holder.mUserImg.setImageResource(R.drawable.icon_vote_circle_xitong)
            holder.mUserName.text = "系统投票"
            if (model?.type_sys_choice == "0"){
                holder.mCreateVoteCircleMember.text = "无分类"
            }else if (model?.type_sys_choice == "1"){
                holder.mCreateVoteCircleMember.text = "全体职员"
            }else if (model?.type_sys_choice == "2"){
                holder.mCreateVoteCircleMember.text = "全体一级部门"
            }
        }else{
            // Any other type_mode shows the creator's avatar and name, and the number of members
            // the vote applies to followed by 人.
            GlideUtil.load(mContext,model?.avatar,holder.mUserImg)
            holder.mUserName.text = model?.name //创建人
            holder.mCreateVoteCircleMember.text = "${model?.member_in_count}人" //生效人数
        }
        // The values are inserted as they are, with no padding: start day 5, hour 9, minute 30
        // gives 每月5日9:30发起.
        holder.mCreateVoteStartTime.text = "每月${model?.start_circle_day}日${model?.start_circle_hour}:${model?.start_circle_minute}发起"
        holder.mVoteContent.text = model?.subject
        // The non-null assertion throws if there is no model at this position, including when the
        // list itself is null.
        setIconAndName(model!!,holder.mIconVoteDoOperation,holder.mVoteOpenAndCloseName,holder.vote_tv_status)
        showDelete(model,holder.line002,holder.delete_layout)
        // Each of the four click handlers reads the model at the position captured during this
        // bind, then calls the matching listener method; if no listener is set, the tap does
        // nothing.
        holder.itemView.setOnClickListener {
            data?.let { arrayList ->
                val voteCircleInfoModel = arrayList[position]
                voteCircleInfoModel?.let { voteCircleInfoModel ->
                    mOnItemClickListener?.onItemClick(position, voteCircleInfoModel)
                }
            }
        }
        holder.delete_layout.setOnClickListener {
            data?.let { arrayList ->
                val voteCircleInfoModel = arrayList[position]
                voteCircleInfoModel?.let { voteCircleInfoModel ->
                    mOnItemClickListener?.onItemDeleteClick(position, voteCircleInfoModel)
                }
            }
        }
        holder.update_layout.setOnClickListener {
            data?.let { arrayList ->
                val voteCircleInfoModel = arrayList[position]
                voteCircleInfoModel?.let { voteCircleInfoModel ->
                    mOnItemClickListener?.onItemUpdateClick(position, voteCircleInfoModel)
                }
            }
        }
        holder.open_close_layout.setOnClickListener {
            data?.let { arrayList ->
                val voteCircleInfoModel = arrayList[position]
                voteCircleInfoModel?.let { voteCircleInfoModel ->
                    mOnItemClickListener?.onItemOpenClick(position, voteCircleInfoModel)
                }
            }
        }
    }

    /**
     * Looks up each child view once per holder, so binding only assigns values.
     */
    inner class RecyclerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val delete_layout: LinearLayout = view.findViewById(R.id.delete_layout)
        val update_layout: LinearLayout = view.findViewById(R.id.update_layout)
        val open_close_layout: LinearLayout = view.findViewById(R.id.open_close_layout)
        val line002: View = view.findViewById(R.id.line002)
        val mUserImg: ImageView = view.findViewById(R.id.user_img)

        val vote_tv_status: TextView = view.findViewById(R.id.vote_tv_status)

        val mUserName: TextView = view.findViewById(R.id.user_name)

        val mCreateVoteStartTime: TextView = view.findViewById(R.id.create_vote_circle_start_time)
        val mCreateVoteCircleMember: TextView = view.findViewById(R.id.create_vote_circle_member)
        val mVoteContent: TextView = view.findViewById(R.id.vote_content)
        val mVoteOpenAndCloseName: TextView = view.findViewById(R.id.vote_open_and_close_name)
        val mIconVoteDoOperation: ImageView = view.findViewById(R.id.icon_vote_do_operation)
    }


    /**
     * 添加点击监听的接口
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: VoteCircleInfoModel)
        fun onItemDeleteClick(position: Int, bean: VoteCircleInfoModel)
        fun onItemUpdateClick(position: Int, bean: VoteCircleInfoModel)
        fun onItemOpenClick(position: Int, bean: VoteCircleInfoModel)
    }

    /**
     * 外部对象设置监听的方法
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * cron_status "1" shows a running status with a close-vote action, and "2" shows a closed
     * status with an open-vote action. Any other value leaves all three views as they were.
     */
    fun setIconAndName(bean: VoteCircleInfoModel,icon:ImageView,text:TextView,vote_tv_status:TextView){

        if(bean.cron_status == "1"){
            vote_tv_status.text = "进行中"
            vote_tv_status.setTextColor(Color.parseColor("#5cb5f2"))
            icon.setImageResource(R.drawable.icon_vote_circle_guanbi)
            text.text = "关闭投票"
            text.setTextColor(Color.parseColor("#ff8a5c"))
        }else if(bean.cron_status == "2"){
            icon.setImageResource(R.drawable.icon_vote_circle_kaiqi)
            text.text = "开启投票"
            text.setTextColor(Color.parseColor("#2adb3b"))
            vote_tv_status.text = "已关闭"
            vote_tv_status.setTextColor(Color.parseColor("#ff8a5c"))
        }

    }

    /**
     * System votes (type_mode "1") hide the delete action and its divider, while every other mode
     * shows both. Both visibilities are set explicitly in each branch because holders are reused
     * between rows.
     */
    fun showDelete(bean: VoteCircleInfoModel,line:View,deleteLayout:LinearLayout){
        if(bean.type_mode == "1"){
            line.visibility = View.GONE
            deleteLayout.visibility = View.GONE
        }else{
            line.visibility = View.VISIBLE
            deleteLayout.visibility = View.VISIBLE
        }
    }
}
