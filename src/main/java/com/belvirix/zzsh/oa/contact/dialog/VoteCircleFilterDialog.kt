/*
 * Bottom-anchored, full-width dialog that offers three single-choice vote status options (全部, 进行中,
 * 已关闭) in a four-column grid. Construction runs init, then initData, then setAdapter, so the list
 * is filled before the dialog is shown. Confirm collects the positions of checked items, passes
 * them to the CallbackListener, and then resets the adapter. Reset only clears the adapter, and
 * cancel only dismisses. A caller must set the listener before confirming, or the result goes
 * nowhere.
 */
package com.belvirix.zzsh.oa.contact.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.oa.approve.adapter.ApproveAllFilterAdapter
import com.belvirix.zzsh.oa.approve.adapter.CheckRadioAdapter
import com.belvirix.zzsh.oa.contact.model.CheckRadioModel
import com.xclcharts.common.DensityUtil
import kotlinx.android.synthetic.main.dialog_vote_all_filter_radio.*

/**
 * 投票列表类型筛选
 */
class VoteCircleFilterDialog : Dialog, View.OnClickListener {


    private  var mContext: Context? = null
    //用于保存筛选选项的分类类型
    private val mDataMap = HashMap<Int, Any>()
    private var mAdapter: CheckRadioAdapter? = null

    // Option rows built by initData and handed to the adapter once; null until initData runs.
    private var  datas:ArrayList<CheckRadioModel>?=null

    companion object {
        const val EXTRA_STATUS = "status"//状态
        const val EXTRA_LEVEL = "level"//等级
        const val EXTRA_FLOW_TYPE_IDS = "flow_type_ids"//流程整理类型ids

    }

    // Both constructors store the context and run init, so the layout, window settings and option
    // list are ready as soon as the dialog is built.
    constructor( context: Context):super(context){
        mContext=context
        init()
    }

    constructor(context: Context, themeResId: Int): super(context, themeResId){
        mContext=context
        init()

    }

    private fun  init(){
        // The content view must be set before the findViewById calls and the recycler_view access
        // in setAdapter, since those look up views in this layout.
        setContentView(R.layout.dialog_vote_all_filter_radio)
        setCancelable(true)//用户可以点击后退键关闭Dialog
        setCanceledOnTouchOutside(true)//用户点击屏幕,关闭Dialog
        val dialogWindow = this.window
        val lp = dialogWindow?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT   //设置宽度,全屏
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT   //设置高度,自适应
        dialogWindow?.attributes = lp
        dialogWindow?.setGravity(Gravity.BOTTOM)//显示在底部
        // A ColorDrawable created without a color is transparent, so only the layout's own
        // background shows.
        dialogWindow?.setBackgroundDrawable(ColorDrawable())
        dialogWindow?.setWindowAnimations(R.style.popwindowUpAnim)
         val tvCancel=findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setTextColor(Color.parseColor("#909399"))
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)

        val vote_all_filter_title=findViewById<TextView>(R.id.vote_all_filter_title)
        vote_all_filter_title.setText("筛选条件（单选）")

        initData()
    }


    // Creates the three options unchecked and in display order, so their list positions 0, 1 and 2
    // are the indices that confirm later reports.
    fun initData(){
        datas = ArrayList()
        val allOption = CheckRadioModel()
        allOption.isCheck = false
        allOption.name = "全部"

        val ongoingOption = CheckRadioModel()
        ongoingOption.isCheck = false
        ongoingOption.name = "进行中"

        val closedOption = CheckRadioModel()
        closedOption.isCheck = false
        closedOption.name = "已关闭"

        datas?.add(allOption)
        datas?.add(ongoingOption)
        datas?.add(closedOption)
        mDataMap[0]="按状态"
        mDataMap[1]= arrayOf("全部","进行中","已关闭")
        setAdapter()
    }


    /************************************************************************************************
     * 设置类型筛选适配器
     */
    fun setAdapter() {
        // The null check makes this body run only once per dialog, so the item decoration in
        // setGridLayoutManager is added a single time rather than stacking extra spacing.
        if (mAdapter == null) {
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            mAdapter = CheckRadioAdapter()
            // Replaces the linear manager set just above, so the list ends up as a four-column
            // grid.
            setGridLayoutManager(recycler_view)
            recycler_view.adapter = mAdapter
            //设置初始值
            mAdapter?.setData(datas!!)
        }
    }


    private var mListener: CallbackListener? = null

    // The listener is called through a safe call on confirm, so with none set the selection is
    // simply dropped.
    fun setCallbackListener(listener: CallbackListener) {
        mListener = listener
    }

    interface CallbackListener {
        fun onClick(value: String?)
    }

    private val mOnItemClickListener = object : ApproveAllFilterAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            // The result is read from the adapter's check flags before resetDatas runs, and every
            // item's isCheck must be non-null here. Each checked index is appended with no
            // separator, so checking only 进行中 yields "1", and checking nothing yields an empty
            // string.
            R.id.tv_confirm -> {
                dismiss()
                val checkItems = mAdapter?.getData()
                val sb=StringBuilder()
                checkItems!!.forEachIndexed { index, checkRadioModel ->
                    if (checkRadioModel.isCheck!!){
                        sb.append(index.toString())
                    }
                }
                mListener?.onClick(sb.toString())
                mAdapter?.resetDatas()
            }
            R.id.tv_reset -> {
                mAdapter?.resetDatas()
            }
        }

    }

    /**
     * grid 布局
     */
    private fun setGridLayoutManager(recyclerView: RecyclerView) {
        // Four columns, with a 10 dp gap converted to pixels for the current screen density.
        val gridLayoutManager = GridLayoutManager(mContext, 4)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(ApproveAllFilterAdapter.SpacesItemDecoration(DensityUtil.dip2px(mContext, 10f)))
    }

}
