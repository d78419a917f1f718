/*
 * Shows a bottom-anchored dialog with a three-column grid of seven fixed leave types and returns
 * the chosen one as a string. The adapter reports each tap through mOnClickListener, which
 * overwrites mCurrentValue, and confirm passes that value to the registered CallbackListener.
 * setDataAdapter builds the grid only once but reloads the data and resets the selection to the
 * first type on every call. If the user confirms without tapping, the result is the first type.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.annotation.SuppressLint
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
import com.belvirix.zzsh.oa.approve.adapter.ApproveAskForLeaveTypeAdapter
import com.belvirix.zzsh.oa.approve.model.AskForLeaveTypeModel
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.dialog_approve_type.*

@SuppressLint("InflateParams")
class ApproveAskForLeaveTypeDialog : Dialog, View.OnClickListener {

    private var mContext: Context? = null
    private var mAdapter: ApproveAskForLeaveTypeAdapter? = null
    private var mListener: CallbackListener? = null
    // The grid shows these entries in order, and entry 0 provides the default selection in
    // setDataAdapter.
    private val mLevelArray = arrayOf(
            AskForLeaveTypeModel(1, "事假", "按小时请假"),
            AskForLeaveTypeModel(1, "病假", "按小时请假"),
            AskForLeaveTypeModel(1, "年假", "按小时请假"),
            AskForLeaveTypeModel(3, "产假", "按天请假"),
            AskForLeaveTypeModel(3, "陪产假", "按天请假"),
            AskForLeaveTypeModel(3, "婚假", "按天请假"),
            AskForLeaveTypeModel(3, "丧假", "按天请假"))
    // Stays empty until setDataAdapter sets the default; confirming before that delivers an empty
    // string.
    private var mCurrentValue = ""

    private val mOnClickListener = object : ApproveAskForLeaveTypeAdapter.OnClickListener {

        override fun onClick(value: String) {
            // Keeps whatever string the adapter reports for the latest tap, replacing the earlier
            // choice.
            mCurrentValue = value
        }
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {

        mContext = context
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_approve_type)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // 设置宽度充满屏幕
        val window = window
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    fun setDataAdapter() {
        if (mAdapter == null) {
            val layoutManager = GridLayoutManager(context, 3)
            recycler_view.layoutManager = layoutManager
            // Converts a 15dp gap to pixels for the spacing decoration.
            recycler_view.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 15f)))
            mAdapter = ApproveAskForLeaveTypeAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnClickListener(mOnClickListener)
        }
        // Runs on every call, not just the first, so the adapter always gets the fixed array.
        mAdapter?.setDatas(mLevelArray)

        tv_title.text = "选择请假类型"
        // Default uses name and time joined by a comma, e.g. "事假,按小时请假".
        mCurrentValue = mLevelArray[0].name + "," + mLevelArray[0].time
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                // Closes the dialog first; with no listener set, the choice is simply dropped.
                dismiss()
                mListener?.onClick(mCurrentValue)
            }
        }
    }

    interface CallbackListener {
        fun onClick(value: String?)
    }

    // Offsets every grid cell by the same pixel amount on its top and left edges only, leaving
    // right and bottom at zero.
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
            outRect.left = space
        }
    }
}
