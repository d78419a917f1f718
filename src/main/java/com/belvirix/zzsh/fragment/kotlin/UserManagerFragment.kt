/*
 * Shows a paged list of users, 20 per page, fetched through UserManagerListBiz and driven by a
 * refresh/load-more layout. refreshData resets mPage to 0, and loadMoreData advances it. One
 * shared callback reads mPage to tell a first page from an appended one: a first page clears the
 * adapter, updates the total text, the empty view and the parent tab title, and a failed later
 * page rolls mPage back. Non-search lists of type 0 and 1 are filtered by the year and month
 * chosen in the picker. Search mode and type 2 send only the keyword.
 */
package com.belvirix.zzsh.fragment.kotlin

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.app.library.activity.BaseKtFragment
import com.belvirix.zzsh.R
import com.belvirix.zzsh.activity.kotlin.BlackManagerActivity
import com.belvirix.zzsh.activity.kotlin.UserManagerActivity
import com.belvirix.zzsh.activity.kotlin.UserManagerDetailDialogActivity
import com.belvirix.zzsh.adapter.kotlin.UserManagerAdapter
import com.belvirix.zzsh.bean.UserManagerBean
import com.belvirix.zzsh.biz.kotlin.UserManagerListBiz
import com.belvirix.zzsh.oa.util.OATimeUtils
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog
import com.belvirix.zzsh.oa.widget.time.data.Type
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener
import com.belvirix.zzsh.utils.IntentConfig
import com.belvirix.zzsh.utils.TimeUtil
import com.belvirix.zzsh.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_company_manager.*

class UserManagerFragment(
        /** 标识 0-认证用户 1-待认证用户 2-黑名单 */
        var mType: Int = 0,
        /** 是否查询*/
        var mIsSearch: Boolean = false
) : BaseKtFragment() {

    init {
        // Kept in the arguments, so the type and search flag survive the fragment's recreation.
        arguments = Bundle().apply { putInt(IntentConfig.TYPE, mType); putBoolean(IntentConfig.IS_USER_MANAGER_SEARCH, mIsSearch) }
    }

    // Page size sent with every request.
    private val mSize = 20

    private var mPage = 0

    private var mTimePickerDialog: OATimePickerDialog? = null

    // Filled with the current year and month in initialize, then replaced by the picker's choice.
    private var year = ""
    private var month = ""
    private var keyword = ""

    private var mAdapter: UserManagerAdapter? = null

    private var mUserManagerBiz: UserManagerListBiz? = null
    private val mUserManagerListCallBack = object : UserManagerListBiz.OnCallBackListener {
        override fun onSuccess(bean: UserManagerBean) {
            // A page index of 0 means this response answers refreshData, so the list is replaced
            // rather than extended.
            if (mPage == 0) {
                allCountTv.text = "总创建数：${bean.dataTotal}"
                // A null or empty data list both count as size 0 and show the empty view.
                empty_view.visibility = if ((bean.data?.size ?: 0) > 0) View.GONE else View.VISIBLE
                mSmartRefreshLayout.finishRefresh()
                mAdapter?.clear()
                // Tab counts are pushed only outside search mode, and each type picks its own
                // count field from the response.
                if (activity is UserManagerActivity && !mIsSearch) {
                    when (mType) {
                        0 -> (activity as UserManagerActivity).upTabTitle(mType, bean.realName)
                        1 -> (activity as UserManagerActivity).upTabTitle(mType, bean.unnamed)
                        2 -> (activity as UserManagerActivity).upTabTitle(mType, bean.black)
                    }
                } else if (activity is BlackManagerActivity && !mIsSearch) {
                    (activity as BlackManagerActivity).upTabTitle(1, bean.black)
                }
            } else {
                mSmartRefreshLayout.finishLoadMore()
            }
            // Runs for both branches; on a first page it follows the clear, so the list is
            // replaced.
            mAdapter?.addAll(bean.data)
        }

        override fun onFail(msg: String, responseCode: Int) {
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh(false)
            } else {
                // Undoes the increment from loadMoreData, so the next load-more asks for the same
                // page again.
                mPage--
                mSmartRefreshLayout.finishLoadMore(false)
            }
            ToastUtil.show(activity, msg)
        }
    }

    override fun setContentViewId(): Int? {
        return R.layout.fragment_company_manager
    }

    override fun findView() {
        // Type and search flag are read back from the arguments, because refreshData and the
        // callback depend on them.
        mType = arguments!!.getInt(IntentConfig.TYPE)
        mIsSearch = arguments!!.getBoolean(IntentConfig.IS_USER_MANAGER_SEARCH)
        // The month header and count show only for the lists whose requests send year and month.
        mouthAndCountLayout.visibility = if ((mType == 0 || mType == 1) && !mIsSearch) View.VISIBLE else View.GONE

        newMouthTv.text = "当前月份：%s年%s月".format(TimeUtil.getYear(), TimeUtil.getMonth())
        setPaintLine(newMouthTv)
        initTimeDialog()
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }
        })
        setViewOnClickListener(this, newMouthTv, empty_view)
    }

    override fun initialize() {
        year = TimeUtil.getYearStr()
        month = TimeUtil.getMonthStr()
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter stays null when there is no activity, so the later mAdapter?. calls do
        // nothing.
        mAdapter = activity?.let { UserManagerAdapter(it) }
        mAdapter?.setOnItemClickListener { view, i, bean ->
            startActivity(Intent(activity, UserManagerDetailDialogActivity::class.java)
                    .putExtra(IntentConfig.USER_MANAGER_DETAIL_BEAN, bean))
        }
        mRecyclerView.adapter = mAdapter
        refreshData()
    }

    // The keyword is kept and reused by every later refresh and load-more until it is set again.
    fun setKeywordAndRefreshData(keyword: String) {
        this.keyword = keyword
        refreshData()
    }

    fun refreshData() {
        mPage = 0
        // Created once and reused. loadMoreData calls it with ?. and sends nothing if no refresh
        // has run yet.
        if (mUserManagerBiz == null) {
            mUserManagerBiz = UserManagerListBiz(mUserManagerListCallBack)
        }
        // The request code is mType + 1. For example, type 1 outside search sends request(year,
        // month, 2, 0, 20, keyword).
        when (mType) {
            0 -> {
                if (mIsSearch) mUserManagerBiz?.request(1, mPage, mSize, keyword)
                else
                    mUserManagerBiz?.request(year, month, 1, mPage, mSize, keyword)
            }
            1 -> {
                if (mIsSearch) mUserManagerBiz?.request(2, mPage, mSize, keyword)
                else
                    mUserManagerBiz?.request(year, month, 2, mPage, mSize, keyword)
            }
            2 -> mUserManagerBiz?.request(3, mPage, mSize, keyword)
        }
    }

    fun loadMoreData() {
        // Incremented before the request. onFail decrements it again if this page fails.
        mPage++
        when (mType) {
            0 -> {
                if (mIsSearch) mUserManagerBiz?.request(1, mPage, mSize, keyword)
                else
                    mUserManagerBiz?.request(year, month, 1, mPage, mSize, keyword)
            }
            1 -> {
                if (mIsSearch) mUserManagerBiz?.request(2, mPage, mSize, keyword)
                else
                    mUserManagerBiz?.request(year, month, 2, mPage, mSize, keyword)
            }
            2 -> mUserManagerBiz?.request(3, mPage, mSize, keyword)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.newMouthTv -> {
                if (mTimePickerDialog != null) {
                    // The dialog is shown only once initTimeDialog has built it.
                    mTimePickerDialog?.show(activity?.supportFragmentManager, null)
                }
            }
            R.id.empty_view -> {
                // Tapping the empty view retries from the first page.
                refreshData()
            }
        }
    }

    private fun initTimeDialog() {
        mTimePickerDialog = OATimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: OATimePickerDialog, millSeconds: Long) {
                        // The "yyyy-M" pattern gives a month without a leading zero, and splitting
                        // on "-" yields the year part and the month part stored below.
                        val timeSpan: String = OATimeUtils.getTime(millSeconds, "yyyy-M")
                        val timePart = timeSpan.split("-")
                        year = timePart[0]
                        month = timePart[1]
                        newMouthTv.text = "当前月份：$year 年$month 月"

                        // Reloads from page 0 so the list matches the newly chosen month.
                        refreshData()
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build()
    }
}
