/*
 * Shows a bottom-anchored dialog with a four-column grid of approval flow types. setDataAdapter
 * sets the title from a type code and passes the caller's list to the adapter. Tapping an item
 * closes the dialog and sends the position and model to the registered CallbackListener. The close
 * icon only dismisses.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.WindowManager

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveDialogAdapter
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel.FlowTypeListModelItem
import kotlinx.android.synthetic.main.dialog_approve.*

class ApproveDialog : Dialog {

    private var mContext: Context? = null
    private var mAdapter: ApproveDialogAdapter? = null
    private var mListener: CallbackListener? = null

    // Closes the dialog before passing the tapped item on, so the listener runs after the dialog
    // is dismissed.
    private val mOnItemClickListener = object : ApproveDialogAdapter.OnItemClickListener {

        override fun onItemClick(position: Int, flowTypeModel: FlowTypeListModelItem?) {
            dismiss()
            mListener?.onItemClick(position, flowTypeModel)
        }
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_approve)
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

        iv_close.setOnClickListener { dismiss() }
    }

    // The grid and adapter are built on the first call and reused after that, so later calls only
    // change the title and data.
    fun setDataAdapter(type: Int, flowTypeList: List<FlowTypeListModelItem>?) {
        if (mAdapter == null) {
            val layoutManager = GridLayoutManager(context, 4)
            recycler_view.layoutManager = layoutManager
            mAdapter =
                    ApproveDialogAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
        }

        // Type 1 shows the personal approval title and type 2 the affairs approval title; any
        // other value changes neither the title nor the adapter's data.
        when (type) {
            1 -> {
                tv_title.text = "个人审批类型"
                mAdapter?.setDatas(flowTypeList)
            }
            2 -> {
                tv_title.text = "事务审批类型"
                mAdapter?.setDatas(flowTypeList)
            }
        }
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    interface CallbackListener {
        fun onItemClick(position: Int, flowTypeModel: FlowTypeListModelItem?)
    }
}
