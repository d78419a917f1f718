/*
 * Bottom-sheet dialog that lets the user pick a day, an hour and a minute from three non-cyclic
 * wheels and reports the chosen labels through CallbackListener. Both constructors fill the day
 * lists before calling init, which inflates the layout, wires the two buttons and calls setData to
 * attach adapters and selection listeners. The current picks live in the day, hour and minutes
 * fields, updated by the wheel listeners, setTitle and restDate. The type field decides which day
 * list both the day wheel and its listener use.
 */
package com.belvirix.zzsh.oa.contact.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveAskForLeaveTypeAdapter
import com.belvirix.zzsh.utils.TimeUtil
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.lib.WheelView
import kotlinx.android.synthetic.main.dialog_contact_selected_time.*

//某一天的时间选择弹窗
class ContactSelectedTimeDialog : Dialog, View.OnClickListener {

    private var mContext: Context
    private var mListener: CallbackListener? = null
    private var timeAdapter: ArrayWheelAdapter<String>? = null
    private var timeListAdapter: ArrayWheelAdapter<String>? = null
    var mCurrentValue = ""
    private var isStartCheck = true
    private var day: String? = ""
    private var hour: String? = ""
    private var minutes: String? = ""
    // Value 1 pairs the day wheel with dateDayList ("N日") and 2 with dateDay ("N天"); setTitle can
    // overwrite the constructor's value.
    private var type: Int = 1 //1每月开始时间 2单次时间选择
    // Hours run 01 through 23 and end with 00, so index 0, the reset default, is "01时" and
    // midnight is the last entry.
    private val dateHourList = arrayListOf(
        "01时",
        "02时",
        "03时",
        "04时",
        "05时",
        "06时",
        "07时",
        "08时",
        "09时",
        "10时",
        "11时",
        "12时",
        "13时",
        "14时",
        "15时",
        "16时",
        "17时",
        "18时",
        "19时",
        "20时",
        "21时",
        "22时",
        "23时",
        "00时"
    )
    // Minutes come only in ten-minute steps; index 0, "00分", is the reset default.
    private val dateMinutesList = arrayListOf("00分", "10分", "20分", "30分", "40分", "50分")

    //生成所有的天数集合

    private var dateDayList: ArrayList<String>? = ArrayList()

    // Holds the same day count as dateDayList but with the "天" suffix plus a leading "0天". For
    // example, if getDaysOfMonth returns 30, dateDayList holds "1日" to "30日" (30 items) and this
    // list holds "0天" to "30天" (31 items).
    private var dateDay: ArrayList<String>? = ArrayList()
    private var dateDayZero: ArrayList<String>? = ArrayList()

    private val mOnClickListener = object : ApproveAskForLeaveTypeAdapter.OnClickListener {
        override fun onClick(value: String) {
            mCurrentValue = value
        }
    }

    // Receives the raw labels with their suffixes, such as "5日", "01时", "00分"; day may still be ""
    // if neither setTitle nor the day wheel has set it.
    interface CallbackListener {
        fun onClick(day: String?, hour: String?, minutes: String?)
    }

    // The lists are filled before init because setData dereferences them with !!; this constructor
    // leaves type at 1.
    constructor(context: Context) : super(context) {
        val monthDays = TimeUtil.getDaysOfMonth()
        (1..monthDays).forEach {
            dateDayList?.add("${it}日")
            dateDay?.add("${it}天")
        }
        // Inserting at index 0 after the loop means a wheel position in this list equals its
        // number of days.
        dateDay?.add(0, "0天")

        mContext = context
        init()
    }

    constructor(context: Context, themeResId: Int, type: Int) : super(context, themeResId) {
        val monthDays = TimeUtil.getDaysOfMonth()
        (1..monthDays).forEach {
            dateDayList?.add("${it}日")
            dateDay?.add("${it}天")
        }
        dateDay?.add(0, "0天")
        mContext = context
        this.type = type
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_contact_selected_time)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val window = window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        // An empty ColorDrawable replaces the default window background, and the window is laid
        // out full width along the bottom edge.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        setData()
    }

    // Both day adapters are built once here, so setTitle can later swap the day wheel between them
    // without rebuilding.
    fun setData() {
        timeListAdapter = ArrayWheelAdapter(dateDayList!!)
        timeAdapter = ArrayWheelAdapter(dateDay!!)

        val hourAdapter = ArrayWheelAdapter(dateHourList)
        val minuteAdapter = ArrayWheelAdapter(dateMinutesList)
        findViewById<WheelView>(R.id.date_day).adapter = if (type == 1) timeListAdapter else timeAdapter
        findViewById<WheelView>(R.id.date_hour).adapter = hourAdapter
        findViewById<WheelView>(R.id.date_minutes).adapter = minuteAdapter

        findViewById<WheelView>(R.id.date_day).setCyclic(false)
        findViewById<WheelView>(R.id.date_hour).setCyclic(false)
        findViewById<WheelView>(R.id.date_minutes).setCyclic(false)

        restDate()
        hour = dateHourList?.get(0)
        minutes = dateMinutesList?.get(0)

        // Indexes into the same list the type check above chose for the adapter, so the label
        // matches what the wheel shows.
        findViewById<WheelView>(R.id.date_day).setOnItemSelectedListener {
            if (type == 1) {
                day = dateDayList?.get(it)
            } else {
                day = dateDay?.get(it)
            }
        }

        findViewById<WheelView>(R.id.date_hour)?.setOnItemSelectedListener {
            hour = dateHourList!![it]
        }

        findViewById<WheelView>(R.id.date_minutes)?.setOnItemSelectedListener {
            minutes = dateMinutesList!![it]
        }

    }

    // Picks type by whether the title contains the monthly-start phrase, overriding the
    // constructor's type. It also sets day to the first entry, so confirming without scrolling
    // returns "1日" or "0天".
    fun setTitle(tile: String) {
        contact_time_title.text = tile
        if (tile.contains("每月开始时间")) {
            type = 1
            findViewById<WheelView>(R.id.date_day).adapter = timeListAdapter
            day = dateDayList?.get(0)
        } else {
            type = 2
            findViewById<WheelView>(R.id.date_day).adapter = timeAdapter
            day = dateDay?.get(0)
        }
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.tv_confirm -> {
                // The listener is called before restDate, so it gets the picks; afterwards hour
                // and minutes return to defaults while day keeps its value.
                mListener?.onClick(day, hour, minutes)
                restDate()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
                restDate()
            }
        }
    }

    // Resets the hour and minutes fields and puts all three wheels back at position 0.
    fun restDate() {
        hour = dateHourList?.get(0)
        minutes = dateMinutesList?.get(0)

        findViewById<WheelView>(R.id.date_day).currentItem = 0
        findViewById<WheelView>(R.id.date_hour).currentItem = 0
        findViewById<WheelView>(R.id.date_minutes).currentItem = 0
    }

    //recyclerview的分隔线
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        /**
         * Adds the spacing to the left and top of every item only, with no offset on the right or
         * bottom.
         */
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.left = space
            outRect.top = space
        }
    }
}
