/*
 * Shows a bottom-anchored dialog where the user picks approval filters by level, status and flow
 * type, then opens ApproveSearchActivity with those picks. initData fills an index-keyed map of
 * section titles and option collections, and setAdapter hands that map to the adapter once, so
 * initData must run before the first setAdapter call. On confirm the dialog reads the adapter's
 * selected level, status and flow-type collections, joins each into a comma-terminated string, and
 * puts the three strings into the launch Intent as extras. Reset is passed to the adapter.
 */
package com.belvirix.zzsh.oa.approve.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveAllFilterAdapter
import com.belvirix.zzsh.oa.approve.model.FlowTypeListModel
import com.belvirix.zzsh.oa.approve.ui.ApproveSearchActivity
import kotlinx.android.synthetic.main.dialog_approve_all_filter.*

import java.util.HashMap

@SuppressLint("InflateParams")
class ApproveAllFilterDialog : Dialog, View.OnClickListener {

    private var mContext: Context
    /**
     * Keys 0 to 7 alternate between a section title (even keys) and that section's options (odd
     * keys); keys 5 and 7 hold whatever lists the caller passed, including null.
     */
    private val mDataMap = HashMap<Int, Any?>()
    private var mAdapter: ApproveAllFilterAdapter? = null
    private var mListener: CallbackListener? = null

    companion object {
        const val EXTRA_LEVEL = "level"
        const val EXTRA_STATUS = "status"
        const val EXTRA_FLOW_TYPE_IDS = "flow_type_ids"
    }

    private val mOnItemClickListener = object : ApproveAllFilterAdapter.OnItemClickListener {

        override fun onItemClick(position: Int) {
        }
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
        init()
    }

    private fun init() {
        // The content view must be set before the synthetic view accessors below, since they look
        // up views inside this layout.
        setContentView(R.layout.dialog_approve_all_filter)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // 设置宽度充满屏幕
        val window = window
        // Changes to the attributes copy only take effect once it is assigned back to the window,
        // which stretches the dialog to full width.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        // A ColorDrawable with no color replaces the default dialog background, so the layout
        // reaches the screen edges.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)

        tv_reset.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    /**
     * Fills the map that setAdapter later hands to the adapter; the level and status options are
     * fixed, while the two flow-type sections come from the caller.
     */
    @SuppressLint("UseSparseArrays")
    fun initData(personalFlowList: List<FlowTypeListModel.FlowTypeListModelItem>?,
                 affairsFlowList: List<FlowTypeListModel.FlowTypeListModelItem>?) {
        mDataMap[0] = "按等级"
        mDataMap[1] = arrayOf("S级", "A级", "B级", "C级", "D级")
        mDataMap[2] = "按状态"
        mDataMap[3] = arrayOf("无", "紧急", "十万火急")
        mDataMap[4] = "按类型 (个人审批)"
        mDataMap[5] = personalFlowList
        mDataMap[6] = "按类型 (事务审批)"
        mDataMap[7] = affairsFlowList
    }

    fun setAdapter() {
        // The adapter and its data are only set up on the first call, so map changes made after
        // that are not passed to the adapter here.
        if (mAdapter == null) {
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            mAdapter = ApproveAllFilterAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
            mAdapter?.setDatas(mDataMap)
        }
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_confirm -> {
                // The dialog closes before the search screen is started.
                dismiss()
                val listLevel =  mAdapter?.mSelectedLevel
                val listStatus =  mAdapter?.mSelectedStatus
                val listTypeId =  mAdapter?.mSelectedFlowType

                // Each selected item is followed by a comma, e.g. items a and b give "a,b,"; a
                // null or empty selection gives an empty string.
                val level = StringBuilder()
                if (listLevel != null) {
                    for (item in listLevel) {
                        level.append("$item,")
                    }
                }

                val status = StringBuilder()
                if (listStatus != null) {
                    for (item in listStatus) {
                        status.append("$item,")
                    }
                }

                // Built the same way as level and status, with one comma after each selected
                // flow-type item.
                val typeId = StringBuffer()
                if (listTypeId != null) {
                    for (item in listTypeId) {
                        typeId.append("$item,")
                    }
                }

                // All three extras are always put, even when empty, so the search screen receives
                // every key.
                mContext.startActivity(Intent(mContext, ApproveSearchActivity::class.java).apply {
                    putExtra(EXTRA_LEVEL, level.toString())
                    putExtra(EXTRA_STATUS, status.toString())
                    putExtra(EXTRA_FLOW_TYPE_IDS, typeId.toString())
                })
            }
            R.id.tv_reset -> mAdapter?.resetDatas()
        }
    }

    interface CallbackListener {
        fun onClick(value: String?)
    }
}
