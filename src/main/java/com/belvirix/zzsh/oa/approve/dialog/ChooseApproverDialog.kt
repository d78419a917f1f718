/*
 * Shows a list of four approver-selection modes anchored to the bottom of the screen and forwards
 * each tapped row to a CallbackListener along with that row's check flag. setDataAdapter must run
 * before the dialog is shown, because it creates the list and binds mApprover to it. setChecker
 * and setRemoveCheck pass a position through to the adapter and do nothing before the adapter
 * exists. After a tap the dialog closes, except for the row at index 1 while its flag is set.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.WindowManager

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ChooseApproverDialogAdapter
import com.belvirix.zzsh.oa.approve.model.ApproveCheckerModel
import kotlinx.android.synthetic.main.dialog_choose_approver.*

class ChooseApproverDialog(context: Activity, themeResId: Int) : Dialog(context,themeResId){
    private var mContext = context
    private var mAdapter: ChooseApproverDialogAdapter?=null
    private var mListener :CallbackListener?=null

    // The array order defines the positions sent to the listener (0 is the first entry, 1 the
    // second, and so on), and every row starts unchecked.
    private val mApprover = arrayOf(ApproveCheckerModel("指定审批人",false),
            ApproveCheckerModel("发起人的部门负责人",false),
            ApproveCheckerModel("指定部门负责人",false),
            ApproveCheckerModel("按职位选择审批人",false))


    private val  mOnItemClickListener = object :ChooseApproverDialogAdapter.OnItemClickListener{
        override fun onItemClick(position: Int) {
            mListener?.onItemClick(position,mApprover[position].isCheck)
            // The flag is read after the listener has run. If it is set on position 1 at that
            // moment, the dialog stays open; any other row, or an unset flag, closes it.
            if (position !=1 || !mApprover[position].isCheck) {
                dismiss()
            }
        }
    }


    init {
        init()
    }

    private fun init(){
        setContentView(R.layout.dialog_choose_approver)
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

    }



    fun setDataAdapter(){
        // Created only once, so later calls just rebind the same array.
        if (mAdapter == null){
            val layoutManager = LinearLayoutManager(mContext)
            recycler_view.layoutManager = layoutManager

            recycler_view.addItemDecoration(getRecyclerViewDivider(mContext))

            mAdapter = ChooseApproverDialogAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
        }

        mAdapter?.setDatas(mApprover)
    }

    fun setChecker(position:Int){
        mAdapter?.setCheckStr(position)
    }

    fun setRemoveCheck(position: Int){
        mAdapter?.setRemoveCheck(position)
    }

    fun setCallbackListener(listener:CallbackListener){
        this.mListener = listener
    }




    fun getRecyclerViewDivider(mContext: Context): RecyclerView.ItemDecoration {
        val dividerItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recycle_item_divider_decoration)!!)
        return dividerItemDecoration
    }


    interface CallbackListener{
        fun onItemClick(position:Int,isChecker:Boolean)
    }
}
