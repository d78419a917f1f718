package com.belvirix.zzsh.oa.approve.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.db.DaoSharedPreferences
import com.belvirix.zzsh.oa.OABaseActivity
import com.belvirix.zzsh.oa.activity.OAApproveNewListActivity
import com.belvirix.zzsh.oa.approve.adapter.SignLeaveListAdapter
import com.belvirix.zzsh.oa.approve.dialog.ApproveSelMonth
import com.belvirix.zzsh.oa.approve.model.SignLeaveBean
import com.belvirix.zzsh.oa.approve.model.SignLeaveItemBean
import com.belvirix.zzsh.oa.biz.OAAttendanceGetLateListLeaveBiz
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Lists leave records for one month, either for all staff (isLeaveType 0) or for the current user
 * (isLeaveType 1). It shows a header with total time and a people or leave count, and loads pages
 * of 20 items into a pull-to-refresh list. The month can be changed through a picker dialog.
 */
class SignLeaveRecord : OABaseActivity(), OAAttendanceGetLateListLeaveBiz.CallbackLeave, SignLeaveListAdapter.OnItemClickListener {


    override fun onCreate(savedInstanceState: Bundle?, tag: String?) {
        super.onCreate(savedInstanceState, tag)
        setContentView(R.layout.activity_sign_leave_list)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The `view!!` throws on a null view. Only the month selector is handled, and clicks on any
     * other registered view are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.sel_time_year -> showApproveDialog()
        }
    }

    /**
     * Registers this activity as the click handler for the month selector, so onClick can open the
     * picker.
     */
    override fun findView() {
        setViewsOnClick(this)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("请假记录")
        val tvApproveCabinet = findViewById<TextView>(R.id.sel_time_year)
        setViewsOnClick(this, tvApproveCabinet)
    }

    /**
     * isRefres and isLoadMore stay set while a request is in flight, so a refresh and a load-more
     * never run together. onSuccess and onFailure both clear them.
     */
    private var isRefres = false// 是否刷新  解决状态冲突
    private var isLoadMore = false// 是否加载更多  解决状态冲突
    /**
     * Zero-based page index. It is set to 0 on refresh or month change, and raised by one on each
     * load-more.
     */
    private var pageNum = 0// 请求页数
    private var oaAttendanceGetLateListBiz: OAAttendanceGetLateListLeaveBiz? = null//迟到早退
    private var adapter: SignLeaveListAdapter? = null
    private var mDialog: ApproveSelMonth? = null
    /**
     * Only 0 and 1 change the labels. A value of 1 also makes getData send the user id and switch
     * type to 2.
     */
    private var isLeaveType = 0
    /**
     * year and month are joined as strings before parsing. This means month must already carry any
     * leading zero it needs: "07" adds two digits to the number, while "7" adds one.
     */
    private var year = ""
    private var month = ""
    private var day = ""
    private var is_normal = 0
    /**
     * A fixed value, always passed to getLateList right after the page size of 20.
     */
    private val new_is_normal = 5
    /**
     * Starts at 3 and becomes 2 once getData runs with isLeaveType 1. It never goes back to 3. In
     * onSuccess, a value of 2 takes the header count from the page size.
     */
    private var type = 3

    /**
     * The year, month and day extras must be present. A missing one assigns null to a non-null
     * String and fails at runtime. If isLeaveType is missing, it stays 0.
     */
    override fun initialize() {
        if (intent.hasExtra("isLeaveType")) {
            isLeaveType = intent.getIntExtra("isLeaveType", 0)
        }
        year = intent.getStringExtra("year")
        month = intent.getStringExtra("month")
        day = intent.getStringExtra("day")
        is_normal = intent.getIntExtra("is_normal", 0)
        if (isLeaveType == 0) {
            val tvLeaveTimeTotalMsg = findViewById<TextView>(R.id.leave_time_total_msg)
            tvLeaveTimeTotalMsg.setText("累计时长")
            val tvLeavePeopleNumMsg = findViewById<TextView>(R.id.leave_people_num_msg)
            tvLeavePeopleNumMsg.setText("请假人数")
        } else if (isLeaveType == 1) {
            val tvLeaveTimeTotalMsg = findViewById<TextView>(R.id.leave_time_total_msg)
            tvLeaveTimeTotalMsg.setText("累计时长")
            val tvLeavePeopleNumMsg = findViewById<TextView>(R.id.leave_people_num_msg)
            tvLeavePeopleNumMsg.setText("请假次数")
        }
        val tvErrorMessage = findViewById<TextView>(R.id.error_message)
        tvErrorMessage?.let {
            it.setText("暂无请假记录哦～")
        }
        // Shows a zero header until the first response replaces it.
        initTitle("0时", 0)
        adapter = SignLeaveListAdapter()
        adapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        ArrayList<SignLeaveItemBean>()
        val tvApproveMonth = findViewById<TextView>(R.id.sel_time_year)
        tvApproveMonth.setText(year + "-" + month + "月")
        // The biz object must exist before getData, which dereferences it with !!.
        oaAttendanceGetLateListBiz = OAAttendanceGetLateListLeaveBiz(this).setType(isLeaveType)
        getData()
        val mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        mSmartRefreshLayout?.let {
            mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    isLoadMore = true
                    // A load-more that arrives during a refresh is dropped. Its spinner is stopped
                    // at once, and the page number does not move.
                    if (!isRefres) {
                        pageNum++
                        getData()
                    } else {
                        isLoadMore = false
                        val mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                        mSmartRefreshLayout?.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshlayout: RefreshLayout) {
                    isRefres = true
                    // A refresh that arrives during a load-more is dropped the same way, so
                    // pageNum is not reset under a pending page request.
                    if (!isLoadMore) {
                        pageNum = 0
                        getData()
                    } else {
                        isRefres = false
                        val mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                        mSmartRefreshLayout?.finishRefresh()
                    }
                }
            })
        }
    }


    /**
     * 显示月份选择弹出框
     */
    private fun showApproveDialog() {
        // The dialog is created once and reused. Its callback is replaced on every show.
        if (mDialog == null) {
            mDialog = ApproveSelMonth(this, R.style.dialog_style)
        }
        if (mDialog == null) {
            return
        }
        mDialog?.setDataAdapter()
        mDialog?.setCallbackListener(object : ApproveSelMonth.CallbackListener {
            override fun onClick(valueMonth: String?, valueYear: String?) {
                val tvApproveMonth = findViewById<TextView>(R.id.sel_time_year)
                tvApproveMonth.setText(valueYear + "-" + valueMonth + "月")
                year = valueYear!!
                month = valueMonth!!
                // A month change reloads from page 0. Since isLoadMore is false at that point,
                // onSuccess replaces the list rather than appending to it.
                pageNum = 0
                getData()
            }
        })
        mDialog?.show()

    }

    /**
     * 获取列表数据 数据返回
     */

    override fun onSuccess(res: SignLeaveBean?) {
        if (res != null) {
            val totalTime = res.totalTime
            // Keeps only the space-separated tokens that contain a digit from 1 to 9, so zero
            // parts are dropped. For example, "0天 3时 30分" becomes "3时30分" and "10时" is kept. If
            // every token is zero, the result is empty and is shown as "0时".
            val totalTimeSplits = totalTime.split(" ")
            val sbs = StringBuilder()
            for (item in totalTimeSplits) {
                if (item.any {
                            it in '1'..'9'
                        }) sbs.append(item)
            }
            var totalTimeAll = sbs.toString()
            if (TextUtils.isEmpty(totalTimeAll)) totalTimeAll = "0时"
            val dataList = res.datalist
            val datas = dataList as ArrayList<SignLeaveItemBean>?
            if (!isLoadMore) {
                // For the current-user view, the count is the number of items on this page (for
                // example, 20 items gives "20次"). Otherwise it is the server's leaveNum.
                if(type==2){
                    initTitle(totalTimeAll,datas?.size ?: 0)
                }else{
                    initTitle(totalTimeAll,res.leaveNum)
                }
            }

            // A non-empty page is appended during a load-more and replaces the list otherwise.
            if (datas != null && datas.size > 0) {

                if (isLoadMore) {
                    adapter?.addData(datas)
                } else {
                    adapter?.setData(datas)
                }
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.GONE//错误布局隐藏
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.VISIBLE//刷新view显示
            } else {
                // An empty first page shows the empty view. An empty load-more keeps the list and
                // only shows a toast.
                if (!isLoadMore) {
                    findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE//错误布局显示
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.GONE//刷新view隐藏
                } else {
                    ToastUtil.showLong(this,"没有更多了")
                }
            }
        } else {
            if (!isLoadMore) {
                findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE//错误布局显示
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.GONE//刷新view隐藏
            }
        }
        // Both spinners are finished and both flags cleared on every success path, so the next
        // gesture is accepted.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        isRefres = false
        isLoadMore = false
    }

    /**
     * Unlike onSuccess, a failure during a load-more also hides the list and shows the error view.
     */
    override fun onFailure(msg: String?, responseCode: Int) {
        isRefres = false
        isLoadMore = false
        findViewById<RelativeLayout>(R.id.error_view).visibility = View.VISIBLE//错误布局显示
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).visibility = View.GONE//刷新view隐藏
    }

    /**
     * 设置数字颜色
     */
    fun setNumColor(str: String): SpannableStringBuilder {
        val style = SpannableStringBuilder(str)
        style.setSpan(ForegroundColorSpan(-0x10000), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        for ((i, item) in str.withIndex()) {
            if (item in '0'..'9') {
                val numcolor = ForegroundColorSpan(Color.parseColor("#222222"))
                style.setSpan(numcolor, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val size = AbsoluteSizeSpan(sp2px(20))
                style.setSpan(size, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return style
    }

    private fun sp2px(sp: Int): Int {
        // Uses the current display metrics. The result is truncated toward zero by toInt.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), mContext.resources.displayMetrics).toInt()
    }
    /**
     * userId stays 0 unless isLeaveType is 1. The page size is fixed at 20.
     */
    private fun getData(){
        var  userId=0
        //isLeaveType为1时传当前用户id
        if(isLeaveType==1){
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            userId=daoSharedPreferences.userId.toInt()
            type=2
        }
        if (day.isEmpty())
            // An empty day is sent as 0. parseInt throws NumberFormatException if year plus month
            // is not all digits.
            oaAttendanceGetLateListBiz!!.getLateList(Integer.parseInt(year + month), 0, type, pageNum, 20,new_is_normal,userId)
        else
            oaAttendanceGetLateListBiz!!.getLateList(Integer.parseInt(year + month), Integer.parseInt(day), type, pageNum, 20,new_is_normal,userId)
    }
    /**
     * 初始化总标题
     * totalTime:String
     */
    private fun initTitle(totalTime: String , leaveNum: Int) {
        //替换空格
        val style = setNumColor(totalTime.replace(" ",""))
        findViewById<TextView>(R.id.leave_time_total).setText(style)
        val style2 = setNumColor(""+leaveNum+if(isLeaveType==1) "次" else "人")
        findViewById<TextView>(R.id.leave_people_num).setText(style2)
    }

    /**
     * Opens the detail screen for the tapped record, with its id, the shared institutiontype and a
     * recycle-bin flag of 0.
     */
    override fun onItemClick(position: Int, bean: SignLeaveItemBean) {
        val extras = Bundle()
        extras.putString("extra:id", bean.id)
        extras.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
        extras.putInt("extra:is_recycle_bin", 0)
        // ActivityRequestCode.REQUEST_CODE_REFRESH identifies the detail screen's result.
        startActivityForResult(ApproveDetailsNewActivity::class.java, extras, ActivityRequestCode.REQUEST_CODE_REFRESH)
    }
}
