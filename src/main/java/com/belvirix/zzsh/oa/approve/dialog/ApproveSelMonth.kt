/*
 * Shows a dialog anchored to the bottom of the screen for picking a month from a four-column grid
 * of 1 to 12, plus a year that the user steps with arrow buttons. setDataAdapter builds the grid
 * once. Each call to it then resets the year to the system year and preselects the system month.
 * Grid taps update only the month field, while the arrow buttons update the year field and both
 * year labels. Confirm dismisses the dialog and hands both values to the CallbackListener.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveSelMonthAdapter
import com.belvirix.zzsh.utils.TimeUtil
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.dialog_approve_type_month.*

class ApproveSelMonth(mContext: Context, themeResId: Int):Dialog(mContext,themeResId), View.OnClickListener{


    private val mContext = mContext
    private var mAdapter: ApproveSelMonthAdapter?=null
    private var mListener:CallbackListener?=null
    private val mLevelArray= arrayOf("1","2","3","4","5","6","7","8","9","10","11","12")
    // The selected month and year as strings. Both are filled by setDataAdapter, so confirming
    // before it has run reports empty strings.
    private var mCurrentValue = ""
    private var mCurrentYearValue = ""


    private val mOnClickListener = object :ApproveSelMonthAdapter.OnClickListener{
        override fun onClick(value: String) {
            mCurrentValue = value
        }
    }

    init {
        init()

    }

    private fun init(){
        setContentView(R.layout.dialog_approve_type_month)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)//添加动画

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)

        year_left.setOnClickListener(this)
        year_right.setOnClickListener(this)

    }

    fun setDataAdapter(){
        // Setup happens only once, so repeated calls don't add another spacing decoration each
        // time.
        if (mAdapter == null){
            val layoutManager = GridLayoutManager(context, 4)
            recycler_view.layoutManager = layoutManager
            val mSpace = DensityUtil.dip2px(context, 15f)

            recycler_view.addItemDecoration(SpacesItemDecoration(mSpace))

            mAdapter = ApproveSelMonthAdapter(recycler_view)
            recycler_view.adapter = mAdapter
        }

        // Finds the index whose label equals the system month string, so "7" gives index 6. A
        // string that matches no label, such as a zero-padded one, leaves -1.
        val currentMonth = TimeUtil.getSystemCurrentTimeMonth()

        var currentPos = -1
        for (i in 0 until mLevelArray.size){
            if (currentMonth == mLevelArray[i]){
                currentPos = i
                break
            }
        }

        check_year.text = TimeUtil.getSystemCurrentTimeYear()
        year_content.text = TimeUtil.getSystemCurrentTimeYear()
        mCurrentYearValue = TimeUtil.getSystemCurrentTimeYear()
        mAdapter?.setDatas(mLevelArray)
        // With no match, index 0 (month "1") is used both for mCurrentValue and for the adapter's
        // current position. This way, confirming without a tap still returns the month that is
        // marked.
        if (currentPos!=-1) {
            mCurrentValue = mLevelArray[currentPos]
        } else {
            mCurrentValue = mLevelArray[0]
        }
        mAdapter?.setCurrent(if (currentPos!=-1) currentPos else 0)
        mAdapter?.setOnClickListener(mOnClickListener)
    }

    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
            outRect.left = space
        }
    }

    fun setCallbackListener(listener:CallbackListener){
        this.mListener = listener
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                dismiss()
                mListener?.onClick(mCurrentValue,mCurrentYearValue)
            }
            R.id.year_left -> { //前一年
                // The new year comes from the label's text, not from mCurrentYearValue. It is
                // written to both labels and to the field, so confirm reports the year shown on
                // screen.
                val changeText = TimeUtil.getCurrentYear(year_content.text.toString(),"left")
                year_content.text = changeText
                check_year.text = changeText
                mCurrentYearValue = changeText

            }
            R.id.year_right -> { //后一年

                val changeText = TimeUtil.getCurrentYear(year_content.text.toString(),"right")
                year_content.text = changeText
                check_year.text = changeText
                mCurrentYearValue = changeText
            }
        }

    }

    interface CallbackListener{
        fun onClick(valueMonth:String?,valueYear:String?)
    }

}
