/*
 * Loads page after page of approvals of list type 3 through ApproveListBiz and shows them in a
 * RecyclerView with pull-to-refresh and pull-up loading, plus a filter bar when the argument
 * check_status is 2. The fields mPage, isRequest and mPendingRefresh keep at most one request
 * running: a refresh asked for mid-request is held, and the callback drops the stale result and
 * reissues it. Each successful response also pushes counts to the Event subjects. The fragment
 * registers with EventBus in findView, unregisters in onDestroy, and refreshes on UPDATE_APPROVE.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import com.app.library.activity.BaseFragment
import com.app.library.rxjava.Event
import com.app.library.utils.event_utils.EventBusConfig
import com.app.library.utils.event_utils.EventBusMessage
import com.app.library.utils.event_utils.EventBusUtils
import com.belvirix.zzsh.R
import com.belvirix.zzsh.constants.ActivityRequestCode
import com.belvirix.zzsh.oa.activity.OAApproveNewListActivity
import com.belvirix.zzsh.oa.approve.adapter.ApproveListAdapter
import com.belvirix.zzsh.oa.approve.biz.ApproveListBiz
import com.belvirix.zzsh.oa.approve.model.ApproveCountModel
import com.belvirix.zzsh.oa.bean.ApproveListBean
import com.belvirix.zzsh.oa.widget.OAEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 抄送我的: the approvals the user is notified of (list type 3), paged like the other two tabs.
 */
class ApproveNotifyToMeFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    private val mType = 3
    /**
     * Next page to ask for: reset to 1 by a refresh or filter change, and advanced only when a
     * non-empty page is appended, so loadMoreList asks for the page after the last one shown.
     */
    var mPage = 1
    var isRequest = false
    /**
     * Set when a refresh arrives while a request is running; the callback then ignores that
     * response and calls setRefresh instead.
     */
    private var mPendingRefresh = false
    /**
     * Third request argument: read from check_status, then set to 2, 1 or 0 by the filter bar; the
     * bar exists only when it starts at 2, and NOTICY_ME_COUNT is published only while it is 0.
     */
    var mCheckStatus = 0
    /**
     * Every page received since the last page-1 load; null until the first non-empty page and
     * again after onDestroy.
     */
    var mApproveList: ArrayList<ApproveListBean>? = null
    private var mApproveListBiz: ApproveListBiz? = null
    var mAdapter: ApproveListAdapter? = null
    var mEmptyView: OAEmptyView? = null
    private var mViewstubFilterOption: View? = null
    var mRadioGroup: RadioGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        return inflater.inflate(R.layout.fragment_approve_common_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mApproveList?.clear()
        mApproveList = null
        EventBusUtils.unRegister(this)
    }

    override fun findView() {
        EventBusUtils.register(this)
        mEmptyView = OAEmptyView(view)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(ApproveFromMeFragment.SpacesItemDecoration(DensityUtil.dip2px(context, 10f)))
        mAdapter = ApproveListAdapter()
        recyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(mOnItemClickListener)
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                setRefresh()
            }
        })
    }

    /**
     * With check_status 2 the filter bar is inflated before the first request, so its radio
     * buttons exist when the response writes counts into them.
     */
    override fun initialize() {
        if (arguments != null) {
            mCheckStatus = arguments!!.getInt("check_status", 0)
            if (mCheckStatus == 2) {
                initViewStub()
            }
        }
        requestApproveList()
    }

    /**
     * Example: a pull-down while page 3 loads sets mPage to 1 and marks the refresh pending; when
     * page 3 returns it is discarded and page 1 is requested.
     */
    fun setRefresh() {
        mPage = 1
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        } else {
            mPendingRefresh = true
        }
    }

    /**
     * The only place ApproveListBiz is created, so setRefresh and loadMoreList reach the server
     * only after this has run. Unlike setRefresh it keeps mPage, so the filter handler resets it
     * first.
     */
    private fun requestApproveList() {
        if (mApproveListBiz == null) {
            mApproveListBiz = ApproveListBiz(mCallback)
        }
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        } else {
            mPendingRefresh = true
        }
    }

    /**
     * A pull-up during a running request is dropped rather than deferred; that request's callback
     * still ends the load-more indicator.
     */
    private fun loadMoreList() {
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    private val mCallback = object : ApproveListBiz.Callback {
        override fun onSuccess(unreadcount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?) {
            isRequest = false
            val refresh = view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            // Load-more ends at once, but finishRefresh waits until no refresh is pending, so the
            // pull-down spinner stays up across the reissued request.
            refresh?.finishLoadMore()
            if (mPendingRefresh) {
                mPendingRefresh = false
                setRefresh()
                return
            }
            refresh?.finishRefresh()

            // Sums new_read over this page only, not the whole list: items with 1, 0 and 2 publish
            // 3; an empty page publishes nothing.
            if (!list.isEmpty()) {
                var newCount = 0
                for (bean in list) {
                    newCount += bean.new_read
                }
                Event.NOTICY_ME_NEW_COUNT.onNext(newCount)
            }
            Event.APPROVE_ALL_COUNT.onNext(approveCount?.allCount)
            if (mCheckStatus == 0) {
                Event.NOTICY_ME_COUNT.onNext(count)
            }
            // Counts go into the first three radio children in order: the response's count, then
            // goingCount, then doneCount, each after a middle dot.
            if (mCheckStatus == 2 && mRadioGroup != null) {
                (mRadioGroup?.getChildAt(0) as RadioButton).text = "全部·" + count
                (mRadioGroup?.getChildAt(1) as RadioButton).text = "审批中·" + approveCount?.goingCount
                (mRadioGroup?.getChildAt(2) as RadioButton).text = "已审批·" + approveCount?.doneCount
            }
            // An empty later page leaves the list and mPage untouched, so the next pull-up asks
            // for the same page again.
            if (mPage > 1 && list.isEmpty()) {
                Toast.makeText(activity?.applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
                return
            }
            if (!list.isEmpty()) {
                mEmptyView?.setVisible(false)
                if (mApproveList == null) {
                    mApproveList = ArrayList()
                }
                // Page 1 replaces rather than appends, so a refresh or filter change does not
                // stack old rows under new ones.
                if (mPage == 1) {
                    mAdapter?.clearData()
                    mApproveList?.clear()
                }
                mApproveList?.addAll(list)
                mAdapter?.setDatas(mApproveList)
                // Example: after page 1 arrives with items mPage becomes 2, which the next pull-up
                // requests.
                mPage++
            } else {
                mApproveList?.clear()
                mAdapter?.clearData()
                mEmptyView?.setVisible(true)?.setFirstText(R.string.empty_notify_me_approve_text)?.setOnClickListener(View.OnClickListener {
                    mEmptyView?.setVisible(false)
                    setRefresh()
                })
            }
        }

        // Mirrors onSuccess: clears the busy flag, honours a pending refresh, otherwise shows an
        // error view whose click refreshes from page 1; rows already shown and mPage stay as they
        // were.
        override fun onFailure(msg: String?, responseCode: Int) {
            isRequest = false
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            if (mPendingRefresh) {
                mPendingRefresh = false
                setRefresh()
                return
            }
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            mEmptyView?.setVisible(true)?.setFirstText("加载异常,请重新加载")?.setOnClickListener(View.OnClickListener {
                mEmptyView?.setVisible(false)
                setRefresh()
            })
        }
    }

    private val mOnItemClickListener = object : ApproveListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, bean: ApproveListBean?) {
            val bundle = Bundle()
            bundle.putString("extra:id", bean?.id)
            // extra:title is put only for a non-empty approve_type, so otherwise the detail screen
            // gets no such key.
            if (!TextUtils.isEmpty(bean?.approve_type)) {
                bundle.putString("extra:title", bean?.approve_type)
            }
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH)
        }
    }

    private fun initViewStub() {
        if (mViewstubFilterOption == null) {
            val vs = requireView().findViewById<ViewStub>(R.id.viewstub_filter_option)
            mViewstubFilterOption = vs.inflate()
        }
        mRadioGroup = mViewstubFilterOption?.findViewById(R.id.rg_filter)
        mRadioGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * Each choice restarts at page 1 with its status; if a request is running the change is held
     * as a pending refresh, which then reads the new mCheckStatus.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbt_all -> {
                mPage = 1
                mCheckStatus = 2
                requestApproveList()
            }
            R.id.rbt_processed -> {
                mPage = 1
                mCheckStatus = 1
                requestApproveList()
            }
            R.id.rbt_todo -> {
                mPage = 1
                mCheckStatus = 0
                requestApproveList()
            }
        }
    }

    override fun onClick(v: View?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UPDATE_APPROVE) {
            setRefresh()
        }
    }
}
