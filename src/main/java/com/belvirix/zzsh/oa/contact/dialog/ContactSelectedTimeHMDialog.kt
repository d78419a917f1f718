/*
 * Shows a dialog anchored to the bottom of the screen for picking a start and an end time from
 * three wheels: day, hour and ten-minute step. The dialog returns both times as strings.
 * Construction runs init, which sets the layout and window and wires the buttons, then calls
 * setData to fill the wheels and preselect the current day, hour and minute. Every wheel change
 * and every tap on a start or end label posts a Message to handler. The handler rewrites whichever
 * label isStart selects, or recolours the two labels. Confirm checks both labels and their order
 * before passing them to CallbackListener.
 */
package com.belvirix.zzsh.oa.contact.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveAskForLeaveTypeAdapter
import com.belvirix.zzsh.utils.TimeUtil
import com.lvfq.pickerview.adapter.ArrayWheelAdapter
import com.lvfq.pickerview.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.dialog_contact_selected_time_hm.*

class ContactSelectedTimeHMDialog : Dialog,View.OnClickListener {

    private var mContext: Context? = null
    private var mListener: CallbackListener? = null
    private var dateYearList:ArrayList<String> ?= null
    private var mCurrentValue: String = ""
    private var isStartCheck: Boolean? = true
    private var isStart : Boolean = true

    // Index 0 is "01" and index 23 is "00", so the wheel shows midnight last; getItemHourPosition
    // matches by string, so current hour "00" maps to position 23.
    private val dateHourList = arrayListOf( "01","02","03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20","21","22","23","00" )

    // Each entry ends with a one-character unit, which the label code strips with substring(0,
    // length-1), turning "30分" into "30".
    private val dateMinutesList = arrayListOf( "00分", "10分", "20分", "30分", "40分", "50分" )

    constructor(context: Context): super(context){
        mContext = context
        init()
    }

    // Applies themeResId through the super constructor and otherwise sets up the same way as the
    // one-argument constructor.
    constructor(context: Context,themeResId: Int,type: Int) :super(context,themeResId){
        mContext = context
        init()
    }

    // setData sets the title to 选择时间 during construction, so this only takes effect when called
    // afterwards, and a later tap on a start or end label replaces it again.
    fun setTitle(title : String){
        contact_time_title.text = title
    }

    private fun init() {
        // Must run before any synthetic view access below, because the layout's views resolve
        // through the dialog's content view.
        setContentView(R.layout.dialog_contact_selected_time_hm)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
        // A ColorDrawable built without a colour is transparent, so only the layout's own
        // background shows.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)

        setData()
    }

    fun setData(){
        // The cast throws ClassCastException if TimeUtil.getYearDate returns a list that is not an
        // ArrayList.
        dateYearList = TimeUtil.getYearDate(1) as ArrayList<String>

        val mAdapterDate = ArrayWheelAdapter(dateYearList)
        val mAdapterDateHour = ArrayWheelAdapter(dateHourList)
        val mAdapterDateMM = ArrayWheelAdapter(dateMinutesList)
        date_day_hm.adapter = mAdapterDate
        date_hour_hm.adapter = mAdapterDateHour
        date_minutes_hm.adapter = mAdapterDateMM
        contact_time_title.text = "选择时间"
        // Only the hour and minute wheels are set non-cyclic, so the day wheel keeps its adapter
        // default.
        date_hour_hm.setCyclic(false)
        date_minutes_hm.setCyclic(false)

        // The wheel listeners post codes to handler instead of touching labels directly: 20 for
        // day, 10 for hour, 0 for minutes; each case reads the other two wheels' currentItem.
        date_day_hm.setOnItemSelectedListener(object : OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                    val value = dateYearList?.get(position)
                    val msg = Message()
                    msg.what = 20
                    msg.obj = value
                    handler.sendMessage(msg)
                }
            })

        date_hour_hm.setOnItemSelectedListener(object : OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                val hour = dateHourList[position]
                val msg = Message()
                msg.what = 10
                msg.obj = hour
                handler.sendMessage(msg)
            }
        })

        date_minutes_hm.setOnItemSelectedListener(object : OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                val minutes = dateMinutesList[position]
                val msg = Message()
                msg.what = 0
                msg.obj = minutes
                handler.sendMessage(msg)
            }
        })

        // isStart flips at once, while the recolouring runs later on the looper, so wheel changes
        // made after this tap already target the start label.
        yearAndTimeStartHM.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handler.sendEmptyMessage(30)
                isStart = true
            }
        })

        yearAndTimeEndHM.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handler.sendEmptyMessage(40)
                isStart = false
            }
        })

        // Preselects the wheels to now; any value without an exact match falls back to position 0.
        val item_postion = getItemPosition()
        val item_hour_postion = getItemHourPosition()
        val item_mm_postion = getItemMMPosition()
        date_day_hm.currentItem = item_postion
        date_hour_hm.currentItem = item_hour_postion
        date_minutes_hm.currentItem = item_mm_postion

        val minutes = dateMinutesList[item_mm_postion]
        // Prefills only the start label, e.g. current hour "14" with minute step "30分" gives
        // "<day> 14:30"; the end label keeps its layout text until a wheel moves while isStart is
        // false.
        yearAndTimeStartHM.text = "${dateYearList?.get(item_postion)} ${dateHourList[item_hour_postion]}:${minutes.substring(0,minutes.length-1)}"

    }

    // Sets only which label the wheels edit; the highlight colours change only through messages 30
    // and 40.
    fun setIsStrat(isStart : Boolean){
        this.isStart = isStart
    }

    // A Handler built with no Looper binds to the looper of the thread constructing the dialog, so
    // label updates run there in posting order.
    val handler = object: Handler(){

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what){
                // minutes selected
                0 -> {
                    // For a minutes change, the day and hour come from the wheels' current
                    // positions and the unit suffix is stripped before display.
                    val value = msg.obj as String
                    if (isStart){
                        yearAndTimeStartHM.text = "${dateYearList?.get(date_day_hm.currentItem)} ${dateHourList[date_hour_hm.currentItem]}:${value.substring(0,value.length-1)}"
                    }else{
                        yearAndTimeEndHM.text = "${dateYearList?.get(date_day_hm.currentItem)} ${dateHourList[date_hour_hm.currentItem]}:${value.substring(0,value.length-1)}"
                    }
                }

                // For an hour change, the day wheel and minute wheel supply the rest of the text.
                10 -> {
                    val hour = msg.obj as String
                    val minutes = dateMinutesList[date_minutes_hm.currentItem]
                    if (isStart){
                        yearAndTimeStartHM.text = "${dateYearList?.get(date_day_hm.currentItem)} ${hour}:${minutes.substring(0,minutes.length-1)}"
                    }else{
                        yearAndTimeEndHM.text = "${dateYearList?.get(date_day_hm.currentItem)} ${hour}:${minutes.substring(0,minutes.length-1)}"
                    }

                }

                // For a day change, the msg.obj day string is joined with the current hour and
                // stripped minute.
                20 -> {
                    val day = msg.obj as String
                    val minutes = dateMinutesList[date_minutes_hm.currentItem]
                    if (isStart){
                        yearAndTimeStartHM.text = "${day} ${dateHourList[date_hour_hm.currentItem]}:${minutes.substring(0,minutes.length-1)}"
                    }else{
                        yearAndTimeEndHM.text = "${day} ${dateHourList[date_hour_hm.currentItem]}:${minutes.substring(0,minutes.length-1)}"
                    }
                }

                // Highlights the start label and underline in blue and greys out the end side; 40
                // does the reverse.
                30 -> {
                    isStartCheck = true
                    contact_time_title.text = "开始时间"
                    start_line.setBackgroundColor(Color.parseColor("#5cb5f2"))
                    yearAndTimeStartHM.setTextColor(Color.parseColor("#5cb5f2"))
                    end_line.setBackgroundColor(Color.parseColor("#aaaaaa"))
                    yearAndTimeEndHM.setTextColor(Color.parseColor("#aaaaaa"))
                }
                40 -> {
                    isStartCheck = false
                    contact_time_title.text = "结束时间"
                    start_line.setBackgroundColor(Color.parseColor("#aaaaaa"))
                    yearAndTimeStartHM.setTextColor(Color.parseColor("#aaaaaa"))
                    end_line.setBackgroundColor(Color.parseColor("#5cb5f2"))
                    yearAndTimeEndHM.setTextColor(Color.parseColor("#5cb5f2"))
                }

            }

        }
    }

    // Compares each entry with today as yyyy-MM-dd, and the return inside the inline forEach
    // leaves the whole function with the first match's index.
    private fun getItemPosition () : Int {
        val date = TimeUtil.getSystemCurrentTime("yyyy-MM-dd")
        dateYearList!!.forEach {
                if (it == date){
                    return dateYearList?.indexOf(it)!!
                }
        }
        return 0
    }

    // Only an exact string match counts, so an hour formatted without zero padding would never
    // match and would select "01".
    private fun getItemHourPosition () : Int {
        val hour = TimeUtil.getSystemCurrentHour()

        dateHourList.forEach {
            if (it == hour){
                return dateHourList.indexOf(it)
            }
        }

        return 0
    }

    private fun getItemMMPosition () : Int {
        // Appends the unit so the text can match a list entry, but only minutes equal to one of
        // the six steps match; any other minute selects "00分".
        val minutes = "${TimeUtil.getSystemCurrentMM()}分"
        dateMinutesList.forEach {
            if (it == minutes){
                return dateMinutesList.indexOf(it)
            }
        }

        return 0
    }


    // Stores the value passed by an ApproveAskForLeaveTypeAdapter click into mCurrentValue.
    private val mOnClickListener = object : ApproveAskForLeaveTypeAdapter.OnClickListener {
        override fun onClick(value: String) {
            mCurrentValue = value
        }
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }


    interface CallbackListener {
        /**
         * Receives the start and end label texts exactly as shown, in the form "<day> HH:mm".
         */
        fun onClick(startValue: String?, endValue: String?)
    }

    // Cancel dismisses without calling the listener; confirm calls it only after all checks pass.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.tv_confirm -> {
                // A label still reading its own heading text counts as never chosen.
                if (yearAndTimeStartHM.text.toString() == "开始时间"){
                    ToastUtils.showLong("请选择开始时间")
                    return
                }
                if (yearAndTimeEndHM.text.toString() == "结束时间"){
                    // Moves editing to the end label so the next wheel change fills it, then asks
                    // the user for it.
                    handler.sendEmptyMessage(40)
                    isStart = false
                    ToastUtils.showLong("请选择结束时间")
                    return
                }

                // When TimeUtil.startTimeSize returns true for the start/end pair, confirm is
                // refused with the end-before-start message.
                if (TimeUtil.startTimeSize(yearAndTimeStartHM.text.toString(),yearAndTimeEndHM.text.toString())){
                    ToastUtils.showLong("结束时间不能小于开始时间")
                    return
                }
                // With no listener set, the dialog still dismisses and the chosen times are
                // dropped.
                mListener?.onClick(yearAndTimeStartHM.text.toString(),yearAndTimeEndHM.text.toString())
                dismiss()
            }
        }

    }


    // Adds space above and left of each RecyclerView item; right and bottom offsets stay zero.
    inner class SpacesItemDecoration(private val space : Int) : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
            outRect.left = space
        }
    }

}//end class
