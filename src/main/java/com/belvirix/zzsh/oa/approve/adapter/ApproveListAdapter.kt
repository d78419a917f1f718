/*
 * Shows approval records in a RecyclerView row by row: avatar, title, time, grade icon, state
 * badges, and either an action button or a countdown label. setDatas replaces the rows and calls
 * initTimer. initTimer builds one CountDownTimer for each pending row the current user is not the
 * next checker of, while the 24-hour window after update_time is still open. The timers do not run
 * until startTimer is called. Each tick posts a payload through notifyItemChanged, and the
 * three-argument onBindViewHolder writes it into the countdown label. clearTimer and clearData
 * cancel the timers.
 */
package com.belvirix.zzsh.oa.approve.adapter

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.belvirix.zzsh.R
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.approve.utils.DownTimerUtils
import com.belvirix.zzsh.oa.bean.ApproveListBean
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.utils.GlideRoundTransform

import java.text.SimpleDateFormat

class ApproveListAdapter : RecyclerView.Adapter<ApproveListAdapter.RecyclerHolder>() {

    private lateinit var mContext: Context
    /**
     * Rows being shown; the same list object is reused, and its contents are replaced by setDatas
     * and emptied by clearData.
     */
    private var mList = ArrayList<ApproveListBean>()
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemTVClickListener: OnItemTVClickListener? = null
    private var holder: RecyclerHolder? = null
    /**
     * Timers for the rows that qualify for a countdown, so its size usually differs from mList and
     * its indexes do not match row positions.
     */
    private var mListTimer: ArrayList<CountDownTimer>? = null
    private var mType = 1
    /**
     * Filled only by initTimer, so rows bound before setDatas compare next_checker against an
     * empty string.
     */
    private var userId = ""

    /**
     * A null or empty list is ignored, and the old rows and timers stay; call clearData to empty
     * the adapter. Timers built here still need startTimer.
     */
    fun setDatas(list: ArrayList<ApproveListBean>?) {
        if (list != null && list.size > 0) {
            this.mList.clear()
            this.mList.addAll(list)
            notifyDataSetChanged()
            initTimer()
        }
    }

    fun initTimer() {

        if (mListTimer == null) {
            mListTimer = ArrayList()
        }

        val daoSharedPreferences = DaoSharedPreferences.getInstance()
        userId = daoSharedPreferences.userId

        if (mList != null && mList!!.size > 0) {

            // Old timers are cancelled before the list is emptied; otherwise they would keep
            // ticking and notifying positions of the previous data.
            if (mListTimer != null && mListTimer!!.size > 0) {
                clearTimer()
                mListTimer!!.clear()
            }

            for (i in 0 until mList!!.size) {

                val dataBean = mList!![i]

                // The next checker gets no countdown; binding shows them the action button
                // instead.
                if (userId != dataBean.next_checker) {

                    val statusInt = dataBean.status.toInt()
                    if (statusInt <= 0) {
                        // level_status must be non-null for any row that reaches this check,
                        // because the !! throws otherwise.
                        if (dataBean.level_status!! > 1) {
                            // update_time is in seconds, so it is turned into milliseconds and
                            // 86,400,000 ms (24 h) is added. For example, update_time 1000 gives
                            // 1,000,000 + 86,400,000 = 87,400,000.
                            val endTime = dataBean.update_time * 1000 + 24 * 60 * 60 * 1000
                            if (endTime > System.currentTimeMillis()) {
                                // The clock is read again here, so diff is the time left at this
                                // moment and can be slightly smaller than the check above assumed.
                                val diff = endTime - System.currentTimeMillis()
                                if (diff > 0) {

                                    val simpleDateFormat = SimpleDateFormat("HH:mm:ss")

                                    // Copies the loop index so each timer always notifies the
                                    // position its row had when the timer was built.
                                    val position = i
                                    val timer = object : CountDownTimer(diff, 1000) {

                                        override fun onTick(millisUntilFinished: Long) {

                                            // Because the item is notified with a payload, the
                                            // call reaches the payload overload of
                                            // onBindViewHolder, which puts this formatted
                                            // remaining time into the countdown label.
                                            notifyItemChanged(position, DownTimerUtils.StaticParams.getCurrentDateFormat(millisUntilFinished))
                                        }

                                        // Nothing happens at zero; the label keeps its last text
                                        // until the row is bound again, and after the 24-hour
                                        // window that bind shows the action button instead.
                                        override fun onFinish() {

                                        }
                                    }

                                    mListTimer!!.add(timer)
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {

        // Saved for Glide and ContextCompat in onBindViewHolder. Holders are always created before
        // they are bound, so the lateinit is set before it is read.
        mContext = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.approve_list_item, parent, false)

        return RecyclerHolder(view)
    }

    /**
     * Looks up the row's views once so binding can reuse them. The title id comes from the
     * io.rong.imkit R class, not the app's own R.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mIvHeadIcon: ImageView = itemView.findViewById(R.id.iv_image) as ImageView
        val mTvTitle: TextView = itemView.findViewById(io.rong.imkit.R.id.tv_title) as TextView
        val mIvGrade: ImageView = itemView.findViewById(R.id.iv_grade) as ImageView
        val mTvApproveTime: TextView = itemView.findViewById(R.id.tv_approve_time) as TextView
        val mTvApproveStatus: TextView = itemView.findViewById(R.id.tv_approve_status) as TextView
        val mIvStatus: ImageView = itemView.findViewById(R.id.iv_status) as ImageView
        val mIvNew: ImageView = itemView.findViewById(R.id.iv_new) as ImageView
        val mTvApproveAction: TextView = itemView.findViewById(R.id.tv_approve_action) as TextView
        val mTvApproveActionDJS: TextView = itemView.findViewById(R.id.tv_approve_action_djs) as TextView
        val mTvApproveResult: TextView = itemView.findViewById(R.id.tv_approve_result) as TextView

    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {

        this.holder = holder

        val dataBean = mList[position]

        //头像
        Glide.with(mContext)
            .load(dataBean.avatar)
            .placeholder(R.drawable.com_default_head_ic)
            .transform(GlideRoundTransform(mContext, 6))
            .error(R.drawable.com_default_head_ic)
            .into(holder.mIvHeadIcon)

        //标题
        if (TextUtils.isEmpty(dataBean.approve_type)) {
            // For example, member_name "A" and title "B" give "A的B"; a non-empty approve_type "C"
            // gives "A的B (C)".
            holder.mTvTitle.text = dataBean.member_name + "的" + dataBean.title
        } else {
            holder.mTvTitle.text = dataBean.member_name + "的" + dataBean.title + " (" + dataBean.approve_type + ")"
        }

        //时间
        holder.mTvApproveTime.text = OATimeUtils.getTime(dataBean.time, "yyyy-MM-dd HH:mm")

        //等级
        setLevel(dataBean.level, holder.mIvGrade)

        //状态
        setStatus(dataBean.level_status, holder.mIvStatus)

        // Only new_read 0 hides the "new" marker; any other value, including null, shows it.
        if (dataBean != null && dataBean.new_read == 0) {
            holder.mIvNew.visibility = View.GONE
        } else {
            holder.mIvNew.visibility = View.VISIBLE
        }

        // Status 0 is pending, 1 approved, 2 rejected. Other values and null take the completed
        // branch, which shows the result label without setting its text or colours.
        when (dataBean?.status?.toInt()) {

            0//未审批,需要审核
            -> {

                holder.mTvApproveStatus.text = "等待审批"
                holder.mTvApproveStatus.background = ContextCompat.getDrawable(mContext, R.drawable.approve_waiting_bg)
                holder.mTvApproveStatus.setTextColor(Color.parseColor("#f5a82a"))

                holder.mTvApproveAction.visibility = View.VISIBLE
                holder.mTvApproveResult.visibility = View.GONE

            }

            1//已审批,通过
            -> {

                holder.mTvApproveStatus.text = "审批完成"
                holder.mTvApproveStatus.background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                holder.mTvApproveStatus.setTextColor(Color.parseColor("#4cb6ff"))

                holder.mTvApproveAction.visibility = View.GONE
                holder.mTvApproveResult.visibility = View.VISIBLE
                holder.mTvApproveResult.background = ContextCompat.getDrawable(mContext, R.drawable.approve_passed_bg)
                holder.mTvApproveResult.setTextColor(Color.parseColor("#43d7a6"))
                holder.mTvApproveResult.text = "已通过"

            }
            2//已审批,拒绝
            -> {

                holder.mTvApproveStatus.text = "审批完成"
                holder.mTvApproveStatus.background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                holder.mTvApproveStatus.setTextColor(Color.parseColor("#4cb6ff"))

                holder.mTvApproveAction.visibility = View.GONE
                holder.mTvApproveResult.visibility = View.VISIBLE
                holder.mTvApproveResult.background = ContextCompat.getDrawable(mContext, R.drawable.approve_rejected_bg)
                holder.mTvApproveResult.setTextColor(Color.parseColor("#f03e52"))
                holder.mTvApproveResult.text = "已拒绝"

            }
            else -> {
                holder.mTvApproveStatus.text = "审批完成"
                holder.mTvApproveStatus.background = ContextCompat.getDrawable(mContext, R.drawable.approve_complete_bg)
                holder.mTvApproveStatus.setTextColor(Color.parseColor("#4cb6ff"))
                holder.mTvApproveAction.visibility = View.GONE
                holder.mTvApproveResult.visibility = View.VISIBLE
            }
        }

        // type picks the action label. For "2" the next checker sees "去审批" and everyone else "加急";
        // "3", any other value and null leave the text as it was.
        val type = dataBean.type

        if (type != null) {
            when (type) {

                "1"//普通,加急
                -> {
                    holder.mTvApproveAction.text = "加急"
                }
                "2"//逐级
                -> {
                    if (userId == dataBean.next_checker) {
                        holder.mTvApproveAction.text = "去审批"
                    } else {
                        holder.mTvApproveAction.text = "加急"
                    }
                }
                "3" -> {

                }

            }
        }

        // This overrides the action visibility set by the status branch. For pending rows it uses
        // the same 24-hour and level_status > 1 test as initTimer, so the countdown label appears
        // on the rows that got a timer.
        if (dataBean?.status?.toInt() == 0) {

            if (userId == dataBean.next_checker) {
                holder.mTvApproveAction.visibility = View.VISIBLE
                holder.mTvApproveActionDJS.visibility = View.GONE
            } else {
                if ((dataBean.update_time * 1000) + 24 * 60 * 60 * 1000 > System.currentTimeMillis() && dataBean.level_status!! > 1) {
                    holder.mTvApproveAction.visibility = View.GONE
                    holder.mTvApproveActionDJS.visibility = View.VISIBLE
                } else {
                    holder.mTvApproveAction.visibility = View.VISIBLE
                    holder.mTvApproveActionDJS.visibility = View.GONE
                }
            }

        } else {
            holder.mTvApproveActionDJS.visibility = View.GONE
        }

        // position and dataBean are captured at bind time, so a click reports the row as it was
        // when it was last bound.
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(position, dataBean)
            }
        }

        // A tap does nothing unless an OnItemTVClickListener is set. The next checker triggers
        // onItemTvClick; anyone else triggers that listener's onItemClick.
        holder.mTvApproveAction.setOnClickListener {

            if (onItemTVClickListener != null) {

                if (userId == dataBean.next_checker) {
                    if (onItemTVClickListener != null) {
                        onItemTVClickListener!!.onItemTvClick(position, dataBean)
                    }
                } else {

                    if (onItemTVClickListener != null) {
                        onItemTVClickListener!!.onItemClick(position, dataBean)
                    }
                }

            }
        }
    }

    /**
     * In the support library the default super implementation forwards to the two-argument bind,
     * so the full row is bound first. Then an empty payload list binds it again, and a non-empty
     * one overwrites the countdown label with the first payload's text.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int, payloads: MutableList<Any>) {

        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.mTvApproveActionDJS.text = payloads[0].toString()
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * 设置等级
     */
    private fun setLevel(level: Int?, ivGrade: ImageView) {

        when (level) {
            1 -> {
                ivGrade.setImageResource(R.drawable.grade_s)
            }
            2 -> {
                ivGrade.setImageResource(R.drawable.grade_a)
            }
            3 -> {
                ivGrade.setImageResource(R.drawable.grade_b)
            }
            4 -> {
                ivGrade.setImageResource(R.drawable.grade_c)
            }
            5 -> {
                ivGrade.setImageResource(R.drawable.grade_d)
            }

        }

    }

    /**
     * 设置状态
     */
    private fun setStatus(status: Int?, ivStatus: ImageView) {

        // Only level_status 2 and 3 show an icon; every other value, including null, hides it.
        when (status) {

            2 -> {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.drawable.icon_jjzt)
            }
            3 -> {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.drawable.icon_swhj)
            }

            else -> {
                ivStatus.visibility = View.GONE
            }
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemTVClickListener(onItemTVClickListener: OnItemTVClickListener) {
        this.onItemTVClickListener = onItemTVClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, dataBean: ApproveListBean?)
    }

    /**
     * Both callbacks serve the action label: onItemTvClick is for the next checker, and
     * onItemClick for everyone else.
     */
    interface OnItemTVClickListener {

        fun onItemTvClick(position: Int, dataBean: ApproveListBean?)
        fun onItemClick(position: Int, dataBean: ApproveListBean?)
    }

    /**
     * Cancels and drops every timer before emptying the rows, so no tick can notify a position
     * that no longer exists.
     */
    fun clearData() {
        clearTimer()
        mListTimer?.clear()
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * Cancels the timers but keeps them in the list, so startTimer can run them again.
     * CountDownTimer.start counts down the full duration given when it was built, so a restarted
     * timer begins from its original diff, not from the time that was left.
     */
    fun clearTimer() {

        if (mListTimer != null) {
            if (mListTimer!!.size > 0&&mListTimer != null) {
                for (countDownTimer in mListTimer!!) {
                    countDownTimer.cancel()
                }
            }
        }
    }

    /**
     * Must be called after setDatas for any countdown to run; with no timers built, it does
     * nothing.
     */
    fun startTimer() {

        if (mListTimer != null) {
            if (mListTimer!!.size > 0&&mListTimer != null) {
                for (countDownTimer in mListTimer!!) {
                    countDownTimer.start()
                }
            }
        }
    }
}
