/*
 * Shows one paged list of company-manager records in a SmartRefreshLayout, chosen by a type (0, 1
 * or 2) and a search flag held in the fragment arguments. findView reads those arguments and wires
 * refresh, load-more, the month picker and empty-view taps, and initialize builds the adapter and
 * runs the first refreshData. refreshData and loadMoreData set mPage and choose a
 * CompanyManagerListBiz request by type. The shared callback treats page 0 as a reload (counts,
 * empty view, tab title, clear) and later pages as appends. year, month and keyword persist
 * between requests, so each reload or page uses their latest values.
 */
package com.belvirix.zzsh.fragment.kotlin

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.library.activity.BaseKtFragment
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.kotlin.BlackManagerActivity
import com.belvirix.zzsh.activity.kotlin.CompanyManagerActivity
import com.belvirix.zzsh.activity.kotlin.CompanyManagerDetailDialogActivity
import com.belvirix.zzsh.adapter.kotlin.CompanyManagerAdapter
import com.belvirix.zzsh.bean.CompanyManagerBean
import com.belvirix.zzsh.bean.CompanyManagerDetailBean
import com.belvirix.zzsh.biz.kotlin.CompanyManagerListBiz
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog
import com.belvirix.zzsh.oa.widget.time.data.Type
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.TimeUtil
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

open class CompanyManagerFragment(mType: Int = 0, mIsSearch: Boolean = false): BaseKtFragment() {

    var mType = 0
    var mIsSearch = false
    private var mAdapter: CompanyManagerAdapter? = null
    private var mListBiz: CompanyManagerListBiz? = null

    /**
     * Zero-based page index. 0 tells the callback the reply is a reload.
     */
    private var mPage = 0
    private var mTimePickerDialog: OATimePickerDialog? = null

    /**
     * Page size sent with every request.
     */
    private val mSize = 20
    /**
     * year and month are filled in initialize before the first request and replaced by the month
     * picker. keyword stays empty until setKeywordAndRefreshData sets it.
     */
    private var year: String = ""
    private var month: String = ""
    private var keyword: String = ""


    /**
     * The constructor values are copied here, but findView overwrites them from the arguments, so
     * the bundle is the value that counts.
     */
    init {
        this.mType = mType
        this.mIsSearch = mIsSearch
        // Kept in the arguments, so the type and search flag survive the fragment's recreation.
        arguments = Bundle().apply { putInt(IntentConfig.TYPE, mType); putBoolean(IntentConfig.IS_USER_MANAGER_SEARCH, mIsSearch) }
    }
    /**
     * 列表数据请求回调
     */
    private val getCompanyManagerListOnCallBack = object : CompanyManagerListBiz.OnCallBackListener {
        override fun onSuccess(bean: CompanyManagerBean) {
            // Replies that arrive after the activity is gone or destroyed are dropped.
            if (activity == null || activity!!.isDestroyed) return
            if (mPage == 0) {
                requireView().findViewById<TextView>(R.id.allCountTv).text = "总创建数：${bean.dataTotal}"
                // A null data list counts as empty, so the empty view is shown.
                requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = if ((bean.data?.size ?: 0) > 0) View.GONE else View.VISIBLE
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
                // The old rows are cleared only on a page-0 reply, so a refresh replaces the list
                // instead of appending to it.
                mAdapter?.clear()
                // Tab counts go to the host only outside search. Type 0 sends bean.normal, type 1
                // sends bean.close and type 2 sends bean.black.
                if (activity is CompanyManagerActivity && !mIsSearch) {
                    when (mType) {
                        0 -> (activity as CompanyManagerActivity).upTabTitle(mType, bean.normal)
                        1 -> (activity as CompanyManagerActivity).upTabTitle(mType, bean.close)
                        2 -> (activity as CompanyManagerActivity).upTabTitle(mType, bean.black)
                    }
                } else if (activity is BlackManagerActivity && !mIsSearch) {
                    (activity as BlackManagerActivity).upTabTitle(0, bean.dataTotal)
                }
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
            }
            // On page 0 this fills the just-cleared list; later pages append after the existing
            // rows.
            mAdapter?.addAll(bean.data)
        }

        override fun onFail(msg: String, responseCode: Int) {
            if (mPage == 0) {
                view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            } else {
                // Undoes the increment from loadMoreData, so the next load-more asks for the same
                // page again. For example, a failed page 3 leaves mPage at 2.
                mPage--
                view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            }
            // The toast is skipped only when the activity exists and is destroyed.
            if (activity != null && activity!!.isDestroyed) return
            ToastUtil.show(activity, msg)
        }

    }

    /** Fragment所应用的布局的Id */
    override fun setContentViewId(): Int? {
        return R.layout.fragment_company_manager
    }

    /** 设置界面控件及事件监听器 */
    override fun findView() {
        // Reads the type and search flag back from the arguments that init always sets.
        mType = arguments!!.getInt(IntentConfig.TYPE)
        mIsSearch = arguments!!.getBoolean(IntentConfig.IS_USER_MANAGER_SEARCH)
        // The month row shows only for type 0 outside search, which is the only case where
        // refreshData sends year and month.
        requireView().findViewById<LinearLayout>(R.id.mouthAndCountLayout).visibility = if (mType == 0 && !mIsSearch) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.newMouthTv).text = "当前月份：" + TimeUtil.getYear() + "年" + TimeUtil.getMonth() + "月"
        setPaintLine(requireView().findViewById<TextView>(R.id.newMouthTv))
        // The picker is built here so it exists before any tap on newMouthTv reaches onClick.
        initTimeDialog()

        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })

        setViewOnClickListener(this, requireView().findViewById<TextView>(R.id.newMouthTv), requireView().findViewById<LinearLayout>(R.id.empty_view))
    }

    /** 初始化列表并加载数据 */
    override fun initialize() {
        // The current year and month become the default filter for the type-0, non-search request.
        year = TimeUtil.getYearStr()
        month = TimeUtil.getMonthStr()

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        // Without an activity the adapter stays null, and later adapter calls do nothing through
        // the safe calls.
        mAdapter = if(activity != null) CompanyManagerAdapter(activity!!) else null
        mAdapter?.setOnItemClickListener(object : EasyRVAdapter.OnItemClickListener<CompanyManagerDetailBean> {
            override fun onItemClick(view: View?, position: Int, bean: CompanyManagerDetailBean?) {
                val intent = Intent(activity, CompanyManagerDetailDialogActivity::class.java)
                intent.putExtra(IntentConfig.COMPANY_MANAGER_DETAIL_BEAN, bean as Parcelable?)
                // Opens the detail screen with the tapped bean and expects its result under
                // request code 207.
                startActivityForResult(intent, 207)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        refreshData()
    }

    /** 设置关键词以及刷新数据源  */
    fun setKeywordAndRefreshData(mKeyword: String) {
        keyword = mKeyword
        refreshData()
    }

    /** 下拉刷新数据  */
    fun refreshData() {
        // Resetting to page 0 makes the callback treat the reply as a full reload.
        mPage = 0
        // The biz is created once, bound to the shared callback, and reused by load-more.
        if (mListBiz == null) {
            mListBiz = CompanyManagerListBiz(getCompanyManagerListOnCallBack)
        }
        // The type maps to the first request argument: 0 becomes 2, 1 stays 1 and 2 becomes 3.
        // Only type 0 outside search adds year and month, and any other type sends no request.
        when (mType) {
            0 ->
                if (mIsSearch) {
                    mListBiz?.request(2, mPage, mSize, keyword)
                } else {
                    mListBiz?.request(year, month, 2, mPage, mSize, keyword)
                }
            1 -> mListBiz?.request(1, mPage, mSize, keyword)
            2 -> mListBiz?.request(3, mPage, mSize, keyword)
        }
    }

    /** 上拉加载数据监听方法  */
    open fun loadMoreData() {
        // The page advances before the request is sent, and onFail rolls it back. The type mapping
        // matches refreshData.
        mPage++
        when (mType) {
            0 ->
                if (mIsSearch) {
                    mListBiz?.request(2, mPage, mSize, keyword)
                } else {
                    mListBiz?.request(year, month, 2, mPage, mSize, keyword)
                }
            1 -> mListBiz?.request(1, mPage, mSize, keyword)
            2 -> mListBiz?.request(3, mPage, mSize, keyword)
        }
    }

    /** 点击事件监听方法 */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The picker is shown through the activity's fragment manager.
            R.id.newMouthTv -> mTimePickerDialog?.show(activity?.supportFragmentManager, null)
            // Tapping the empty view retries a full reload.
            R.id.empty_view -> refreshData()
        }
    }

    private fun initTimeDialog() {
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(dialog: OATimePickerDialog?, millseconds: Long) {
                        // The "yyyy-M" format gives a month with no leading zero. For example, the
                        // third month splits into the year and "3", not "03".
                        val text = OATimeUtils.getTime(millseconds, "yyyy-M")
                        val time = text.split("-" )
                        year = time[0]
                        month = time[1]
                        requireView().findViewById<TextView>(R.id.newMouthTv).text = "当前月份：" + year + " 年" + month + " 月"
                        // Picking a month reloads from page 0 with the new year and month.
                        refreshData()
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build()
    }
}
