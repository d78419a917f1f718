/*
 * Shows a dialog anchored to the bottom of the screen in which the user picks one approval level
 * from a three-column grid. Grid taps only update mCurrentValue. Confirm dismisses the dialog and
 * passes that value to the CallbackListener, and cancel only dismisses. setDataAdapter must run
 * before the dialog is shown, because the grid is built and filled only there.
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
import com.belvirix.zzsh.oa.approve.adapter.ApproveLevelAdapter
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.dialog_approve_type.*

/**
 * 审批的等级
 */
class ApproveLevelDialog(context: Context, themeResId: Int) : Dialog(context,themeResId), View.OnClickListener {
    private var mContext = context
    private var mAdapter: ApproveLevelAdapter?=null
    // Reported on confirm if the user never taps a grid item; each adapter click overwrites it.
    private var mCurrentValue = "S级"
    private var mListener:CallbackListener?=null
    private val mLevelArray= arrayOf("S级","A级","B级","C级","D级")


    private val mOnClickListener = object :ApproveLevelAdapter.OnClickListener{
        override fun onClick(value: String) {
            mCurrentValue = value
        }
    }

    init {
        // Runs in the constructor, so the content view is set before init() uses the synthetic
        // view references.
        init()
    }

    private fun init(){
        setContentView(R.layout.dialog_approve_type)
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

    }

    fun setDataAdapter(){
        // The layout manager, decoration and adapter are created only once, so later calls just
        // refill the data and the spacing decoration is never added twice.
        if (mAdapter == null){
            val layoutManager = GridLayoutManager(context, 3)
            recycler_view.layoutManager = layoutManager
            val mSpace = DensityUtil.dip2px(context, 15f)

            recycler_view.addItemDecoration(SpacesItemDecoration(mSpace))

            mAdapter = ApproveLevelAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnClickListener(mOnClickListener)
        }

        mAdapter?.setDatas(mLevelArray)
        tv_title.text = "选择审批等级"
    }

    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        /**
         * Only the top and left are offset, so each item gets a gap above it and to its left,
         * converted to pixels from 15dp.
         */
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
                // Dismisses first and then reports the selection; with no listener set, the choice
                // is dropped.
                dismiss()
                mListener?.onClick(mCurrentValue)
            }
        }

    }

    interface CallbackListener{
        fun onClick(value:String?)
    }


}
