/*
 * Shows a paged, searchable list of settled merchants for one status and lets users with
 * permission edit an entry or cancel its settlement. refreshData resets to page 0 and loadMoreData
 * moves to the next page; both requests reuse one list biz whose callback either replaces or
 * appends rows. On page 0 the callback also toggles the empty view and pushes the totals to the
 * host activity's tab titles. Row buttons reach onClick with the row item in the view tag, and
 * cancelling goes through a confirm dialog and then the cancel biz, which reloads the list when it
 * succeeds. An Event.REFRESH_INFO event also reloads the list.
 */
package com.belvirix.zzsh.activity.kotlin

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.AppUtil
import com.app.library.utils.ToastUtil
import com.belvirix.zzsh.R
import com.belvirix.zzsh.adapter.kotlin.SettledInStatusAdapter
import com.belvirix.zzsh.bean.SettledInStatusBean
import com.belvirix.zzsh.biz.MyStoreStationCancelBiz
import com.belvirix.zzsh.biz.MyStoreStationListBiz
import com.belvirix.zzsh.utils.CustomDialog
import com.belvirix.zzsh.utils.IntentConfig
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter

import rx.android.schedulers.AndroidSchedulers

/**
 * 类描述：入驻状态fragment
 */
class SettledInStatusFragment : BaseFragment {
    /**
     * 状态
     */
    var mStatus:Int = 0
    /**
     * Zero-based page index; the value 0 tells the list callback to replace rows rather than
     * append them.
     */
    var mPage: Int = 0
    /**
     * Number of rows requested per page.
     */
    private var size = 50 //每页请求数
    /**
     * 入驻状态管理权限
     * yes编辑 no 非编辑
     */
    var mIsPowerChange: Boolean = false

    var mStatusAdapter: SettledInStatusAdapter? = null//适配器
    var mStationListBiz: MyStoreStationListBiz? = null //商户列表 Biz
    var mCancelStatusBiz: MyStoreStationCancelBiz? = null// 取消入驻Biz

    var mRecyclerView: RecyclerView? = null
    var emptyView: View? = null
    var mSmartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Stays null until the first search. It is then sent with every refresh and load-more, so
     * paging stays within the same filter.
     */
    var searchContnet: String?=null
    var searchContentedt:EditText?=null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View? {
        return inflater.inflate(R.layout.fragmen_settled_in_stasus,container,false)
    }

    override fun findView() {
        emptyView = findViewById(R.id.emptyRLyt)
        searchContentedt = findViewById<EditText>(R.id.searchContentedt)
        mSmartRefreshLayout = findViewById(R.id.commonRefreshLayout)
        // Pull-to-refresh starts again from page 0, and pulling up asks for the next page.
        mSmartRefreshLayout!!.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

        })
        mRecyclerView = findViewById(R.id.commonRecyclerView)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        // The fragment is passed in as the adapter's listener; onClick below casts each clicked
        // view's tag to SettledInStatusBean.Data.
        mStatusAdapter = SettledInStatusAdapter(activity, this)
        mStatusAdapter!!.setStatus(mStatus)
        mStatusAdapter!!.setOnItemClickListener(object :EasyRVAdapter.OnItemClickListener<SettledInStatusBean.Data>{
            override fun onItemClick(view: View?, position: Int, item: SettledInStatusBean.Data?) {
                // A row tap opens the detail without "is_edit", unlike the edit button, and for
                // either permission value.
                val intent = Intent(activity, SettledInManageDetailActivity::class.java)
                intent.putExtra(IntentConfig.COMPANY_ID, item!!.companyId)
                intent.putExtra(IntentConfig.ID, item.id)
                intent.putExtra(IntentConfig.STATUS, mStatus)
                intent.putExtra("is_power", mIsPowerChange)
                startActivityForResult(intent, IntentConfig.SETTLEDIN_MANAGE_CODE)
            }

        })
        mRecyclerView!!.adapter = mStatusAdapter
        searchContentedt!!.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The trim predicate drops every character up to and including a space,
                    // including control characters, before the keyword is stored and the list
                    // reloads.
                    searchContnet = searchContentedt!!.text.toString().trim { it <= ' ' }
                    refreshData()
                    AppUtil.hideSoftInput(activity)
                    return true
                }
                return false
            }

        })
        setViewOnClickListener(this, emptyView)
    }

    override fun initialize() {
        // The first load happens here. The subscription observes on the main thread because its
        // handler touches views through refreshData.
        refreshData()
        addSubscription(Event.REFRESH_INFO.observeOn(AndroidSchedulers.mainThread())
                .subscribe({refreshData()}))
    }


    /**
     * The two-arg constructor keeps status and permission only in fields; with this one they stay
     * 0 and false.
     */
    constructor()

    constructor(status: Int, isPowerChange: Boolean) : this() {
        this.mStatus = status
        this.mIsPowerChange = isPowerChange
    }

    val mStationListCallBack = object :MyStoreStationListBiz.CallBackListener{
        override fun onSuccess(bean: SettledInStatusBean) {
            // Only the first page clears the adapter, decides the empty view and updates the tab
            // titles. For example, a refresh that returns no data shows emptyView.
            if (mPage == 0) {
                mStatusAdapter!!.clear()
                val dataList = bean.data
                emptyView!!.visibility = if (dataList != null && dataList.size > 0) View.GONE else View.VISIBLE
                mSmartRefreshLayout!!.finishRefresh()
                if (activity is SettledInManageActivity) {
                    val activity: SettledInManageActivity = activity as SettledInManageActivity
                    activity.upTitleList(bean)
                }
            } else {
                mSmartRefreshLayout!!.finishLoadMore()
            }
            // Runs for both branches: after the clear on page 0, and as an append on later pages.
            mStatusAdapter!!.addAll(bean.data)
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(activity, msg)
            if (mPage == 0) {
                mSmartRefreshLayout!!.finishRefresh()
            } else {
                // Rolls the page back so the next load-more asks for the same page again. For
                // example, if page 1 fails, mPage returns to 0 and the next pull requests page 1.
                mPage--
                mSmartRefreshLayout!!.finishLoadMore()
            }
        }

    }



    val mExitCallBack = object :MyStoreStationCancelBiz.CallBackListener{
        override fun onSuccess() {
            // After a cancel succeeds, the list reloads from page 0 with the current search.
            refreshData()
        }

        override fun onFailure(msg: String?, responseCode: Int) {
            ToastUtil.show(activity, msg)
        }

    }



    /**
     * 刷新数据
     */
    fun refreshData() {
        mPage = 0
        // The biz is created on first use and then reused, and its listener is attached only once.
        if (mStationListBiz == null) {
            mStationListBiz = MyStoreStationListBiz()
            mStationListBiz!!.listenter = mStationListCallBack
        }
        mStationListBiz!!.request(mStatus, mPage, size,searchContnet)
    }

    /**
     * 加载数据
     */
    fun loadMoreData() {
        // The page moves forward before the request is sent; onFailure undoes this step. This
        // relies on refreshData having created the biz first.
        mPage++
        mStationListBiz!!.request(mStatus, mPage, size, searchContnet)
    }


    override fun onClick(v: View) {
        if (v.id == R.id.emptyRLyt) {// 重新加载: the empty view carries no item
            refreshData()
            return
        }
        // This cast runs before the permission check, so every view that reaches here must carry a
        // Data tag.
        val bean = v.tag as SettledInStatusBean.Data
        if (!mIsPowerChange) {
            ToastUtil.show(activity, "您无操作权限")
            return
        }
        when (v.id) {
            R.id.changeInfoTv//编辑
            -> {
                val intent = Intent(activity,SettledInManageDetailActivity::class.java)
                intent.putExtra(IntentConfig.COMPANY_ID, bean.companyId)
                intent.putExtra(IntentConfig.ID, bean.id)
                // Edit mode sends status 2 as 3; other statuses pass through unchanged.
                intent.putExtra(IntentConfig.STATUS, if (mStatus == 2/* 已认证*/) 3 else mStatus)

                intent.putExtra("is_edit", true)
                intent.putExtra("is_power", mIsPowerChange)
                startActivityForResult(intent, IntentConfig.SETTLEDIN_MANAGE_CODE)
            }
            R.id.exitTv-> //显示确认弹框
                showExitBuilding(bean);
        }
    }


    /**
     * 显示确认弹框
     * @param bean
     */
    fun showExitBuilding(bean: SettledInStatusBean.Data) {

        // Confirm dismisses the dialog and then sends the cancel request; the other button only
        // dismisses.
        CustomDialog.Builder(activity)
                .setMessage("确认取消入驻？")
                .setPositiveButton("确认", object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        exitBuilding(bean)
                    }

                })
                .setNegativeButton("取消", object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                    }

                })
                .create().show()
    }

    /**
     * 执行取消入驻接口
     * @param bean 商户信息bean
     */
    fun exitBuilding(bean: SettledInStatusBean.Data) {
        if (mCancelStatusBiz == null) {
            mCancelStatusBiz = MyStoreStationCancelBiz()
            mCancelStatusBiz!!.setListenter(mExitCallBack)
        }
        // The cancel request uses only the row's id.
        mCancelStatusBiz!!.request(bean.id)
    }

}
