/*
 * Bottom-sheet filter dialog that lists audit-status options in a RecyclerView and returns the
 * chosen statuses as a comma-terminated code string. init inflates the layout, styles and wires
 * the reset, cancel and confirm buttons, then initData fills mDataMap and setAdapter hands it to
 * ApproveAllFilterAdapter. Selection state lives in the adapter. On confirm, the dialog reads the
 * adapter's mSelectedLevel, maps each entry to a status code and passes the result to
 * CallbackListener.
 */
package com.belvirix.zzsh.oa.contact.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveAllFilterAdapter
import kotlinx.android.synthetic.main.dialog_vote_all_filter.*

class VoteAllFilterDialog : Dialog, View.OnClickListener {

    private var mContext: Context
    private var mAdapter: ApproveAllFilterAdapter? = null
    // Key 0 holds the section title and key 1 the option labels; the value type is Any because the
    // map mixes a String and an array.
    private val mDataMap: HashMap<Int, Any> = HashMap()
    private var mListener: CallbackListener? = null

    companion object {
        const val EXTRA_STATUS = "status"
        const val EXTRA_FLOW_TYPE_IDS = "flow_type_ids"
        const val EXTRA_LEVEL = "level"
    }

    interface CallbackListener {
        /**
         * Gets the built code string, which is "" when no selected entry maps to a code.
         */
        fun onClick(value: String?)
    }

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_vote_all_filter)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val window = window
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setWindowAnimations(R.style.popwindowUpAnim)
        tv_cancel.setTextColor(Color.parseColor("#909399"))
        tv_reset.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        initData()

    }

    fun initData() {
        mDataMap[0] = "按审核情况"
        mDataMap[1] = arrayOf("全部", "未审核", "已过期", "审核通过", "审核拒绝")
        setAdapter()
    }

    fun setAdapter() {
        // The null check means the layout manager, adapter and data are set up only on the first
        // call; later calls change nothing, even if mDataMap changed.
        if (mAdapter == null) {
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            mAdapter = ApproveAllFilterAdapter(recycler_view)
            recycler_view.adapter = mAdapter
            mAdapter?.setOnItemClickListener(mOnItemClickListener)
            mAdapter?.setDatas(mDataMap)
        }
    }

    private val mOnItemClickListener = object : ApproveAllFilterAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {

        }
    }

    // Does the same as the reset button, for callers outside the dialog.
    fun restDatas() {
        mAdapter?.resetDatas()
    }

    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.tv_confirm -> {
                // Dismissing first still leaves mAdapter readable, so the selection below is taken
                // after the dialog closes.
                dismiss()
                val selectedLevel = mAdapter?.mSelectedLevel
                val idsHash = StringBuilder()
                // 选项位置转换为审核状态值
                selectedLevel?.forEach {
                    when (it) {
                        1 -> {
                            idsHash.append("0,")
                        }
                        2 -> {
                            idsHash.append("3,")
                        }
                        3 -> {
                            idsHash.append("4,")
                        }
                        4 -> {
                            idsHash.append("1,")
                        }
                        5 -> {
                            idsHash.append("2,")
                        }
                    }
                }
                mListener?.onClick(idsHash.toString())
            }
            R.id.tv_reset -> {
                // Resetting clears nothing in the dialog itself and leaves it open.
                mAdapter?.resetDatas()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

}
