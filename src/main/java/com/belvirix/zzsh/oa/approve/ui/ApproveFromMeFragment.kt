/*
 * Shows a paged list of approvals of type 1, loaded through ApproveListBiz and drawn by
 * ApproveListAdapter inside a pull-to-refresh layout. Every load path sends mPage, mType and
 * mCheckStatus to the one ApproveListBiz instance, and each reply comes back to mCallback. Those
 * paths are the first load, pull refresh, load more, a filter tab, the UPDATE_APPROVE bus message
 * and a successful expedite. The isRequest flag stops the refresh, load-more and filter paths from
 * starting a second request while one runs, and mPendingRefresh replays a filter change that
 * arrived while busy. On each reply the callback posts counts through Event subjects, fills or
 * appends the rows and advances mPage.
 */
package com.belvirix.zzsh.oa.approve.ui

import android.graphics.Rect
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
import com.belvirix.zzsh.oa.biz.OAApproveUrgentBiz
import com.belvirix.zzsh.oa.widget.OAEmptyView
import com.belvirix.zzsh.utils.CustomDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xclcharts.common.DensityUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我发起的
 */
class ApproveFromMeFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, tag: String?): View {
        // The inflated layout holds the RecyclerView, the SmartRefreshLayout and the filter
        // ViewStub that are later looked up by id; it is not attached to container here.
        return inflater.inflate(R.layout.fragment_approve_common_list, container,false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached rows and undoes the bus registration made in findView, so bus posts no
        // longer reach setRefresh after destruction.
        mApproveList?.clear()
        mApproveList = null
        EventBusUtils.unRegister(this)
    }

    override fun findView() {
        EventBusUtils.register(this)

        mEmptyView = OAEmptyView(view)
        mEmptyView?.setImage(R.drawable.work_shenpi_wofaqide_img01)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        // Each row gets a top gap of 10 dp, converted to pixels for the screen density.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(context, 10f)))
        mAdapter = ApproveListAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        mAdapter?.setOnItemClickListener(mOnItemClickListener)
        // Pull-down maps to setRefresh (page 1) and pull-up to loadMoreList (current mPage); both
        // do nothing while isRequest is set, and mCallback ends both spinners.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                setRefresh()
            }
        })
        mAdapter?.setOnItemTVClickListener(object : ApproveListAdapter.OnItemTVClickListener {
            override fun onItemClick(position: Int, bean: ApproveListBean?) {
                // Levels step toward 3. Level 1 offers a raise to 2, level 2 a raise to 3, and 3
                // or more shows a cannot-expedite notice. A level of 0 or below passes this test
                // but matches neither branch, so no dialog opens.
                if (bean!!.level_status < 3) {
                    if (bean.level_status == 1) {
                        val dialog = CustomDialog
                                .Builder(context)
                                .setTitle("确认加急")
                                .setMessage("加急后，状态变更成“紧急状态”并向审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(R.string.yes) { di, i ->
                                    uPosition = position
                                    // Asks for one level above the current one, so level 1 sends
                                    // 2; the urgent biz's success handler then reloads page 1 so
                                    // the row shows its new level.
                                    mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)
                                    di.dismiss()
                                }
                                .setNegativeButton(R.string.cancel
                                ) { di, i -> di.dismiss() }
                                .create()
                        dialog.show()
                    } else if (bean.level_status == 2) {
                        val dialog = CustomDialog
                                .Builder(context)
                                .setTitle("确认加急")
                                .setMessage("加急后，状态变更成“十万火急”并想审批人发出提醒，在未完成审批的情况下，该审批件将每小时提醒一次")
                                .setPositiveButton(R.string.yes
                                ) { di, i ->
                                    uPosition = position
                                    mOAApproveUrgentBiz!!.request(bean.level_status + 1, bean.id)
                                    di.dismiss()
                                }
                                .setNegativeButton(R.string.cancel
                                ) { di, i -> di.dismiss() }
                                .create()
                        dialog.show()
                    }
                } else {
                    val dialog = CustomDialog
                            .Builder(context)
                            .setTitle("无法加急")
                            .setMessage("当前已是“十万火急”状态，无法再次加急，您可点击头像发起聊天联系审批人或留言")
                            .setPositiveButton("我知道了", "#4cb6ff") { di, i -> di.dismiss() }
                            .create()

                    dialog.show()
                }
            }

            override fun onItemTvClick(position: Int, bean: ApproveListBean?) {

            }
        })
    }

    override fun initialize() {
        if (arguments != null) {
            // check_status selects the server-side filter and defaults to 0 when absent; only 2
            // also inflates the filter tabs.
            mCheckStatus = arguments!!.getInt("check_status", 0)
            if (mCheckStatus == 2) {
                mFilterTab = true
                initViewStub()
            }
        }
        // First load; it creates the biz bound to mCallback and sends the status read above.
        requestApproveList()

        // A successful expedite reloads from page 1, while a failure is ignored and leaves the
        // list as it was.
        mOAApproveUrgentBiz = OAApproveUrgentBiz(object : OAApproveUrgentBiz.OnListener {
            override fun onSuccess(response: String) {
                mPage = 1
                // Calls the biz directly rather than through setRefresh, so this reload neither
                // checks nor sets isRequest.
                mApproveListBiz?.request( mPage, mType, mCheckStatus)
            }

            override fun onFail(msg: String, responseCode: Int) {

            }
        })

    }

    /**
     * Adds space above every item, the first included, and none below or beside it.
     */
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = space
        }
    }

    /**
     * Reloads from page 1 unless a request is running. Unlike requestApproveList it does not queue
     * through mPendingRefresh, so a call made while busy is dropped.
     */
    fun setRefresh(){
        if (!isRequest) {
            mPage = 1
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    /**
     * Fixed list type sent with every list request.
     */
    private val mType = 1
    var uPosition = -1
    /**
     * Next page to ask for: reset to 1 on refresh or filter change, and raised by one only after a
     * non-empty reply.
     */
    var mPage = 1
    /**
     * True from sending a list request until mCallback receives its success or failure.
     */
    var isRequest = false
    /**
     * Set when a filter change finds a request already running.
     */
    private var mPendingRefresh = false
    private val mCallback = object : ApproveListBiz.Callback {
        override fun onSuccess(unreadcount:Int,list: List<ApproveListBean>, count:Int, approveCount: ApproveCountModel?) {
            isRequest = false
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            // A filter chosen while this request ran is loaded now, and this reply is dropped.
            if (mPendingRefresh) {
                mPendingRefresh = false
                setRefresh()
                return
            }

            if (!list.isEmpty()) {
                // The first row's flags drive the unread red dot: it is on if is_new or new_read
                // equals 1 and off otherwise.
                if (list[0].is_new == 1 || list[0].new_read == 1) {
                    Event.UNREADREDDOT3.onNext(true)
                } else {
                    Event.UNREADREDDOT3.onNext(false)
                }
                // Sums new_read over the page; for example, rows holding 1, 0 and 1 post 2 to
                // FROM_ME_NEW_COUNT. An empty list posts nothing here.
                var newCount = 0
                for (bean in list) {
                    newCount += bean.new_read
                }
                if (newCount >= 0) {
                    Event.FROM_ME_NEW_COUNT.onNext(newCount)
                }
            }

            // The all-count is posted on every successful reply, whatever the filter.
            Event.APPROVE_ALL_COUNT.onNext(approveCount?.allCount)
            // Total and unread counts are posted only for the default view, which means status 0
            // with no filter tabs.
            if (mCheckStatus == 0 && !mFilterTab) {
                Event.FROM_ME_COUNT.onNext(count)
                if (unreadcount >= 0) {
                    Event.NEED_ME_UNREAD_COUNT.onNext(unreadcount)
                }
            }

            if (mFilterTab) {
                // Assumes the filter group's first three children are RadioButtons, in the order
                // all, in progress, done. count is the current filter's total, so it names 全部
                // only while all is chosen.
                val rb1 = mRadioGroup?.getChildAt(0) as (RadioButton)
                val rb2 = mRadioGroup?.getChildAt(1) as (RadioButton)
                val rb3 = mRadioGroup?.getChildAt(2) as (RadioButton)
                if (mCheckStatus == 2) rb1.text = "全部·" + count
                rb2.text = "审批中·" + approveCount?.goingCount
                rb3.text = "已审批·" + approveCount?.doneCount
            }
            // An empty later page only shows a no-more-data toast and leaves the rows and mPage
            // alone. For example, after page 1 returned rows, mPage is 2, and an empty page 2
            // keeps it at 2.
            if (mPage > 1 && list.isEmpty()) {
                Toast.makeText(this@ApproveFromMeFragment.activity?.applicationContext, "无更多数据", Toast.LENGTH_SHORT).show()
                return
            }

            if (!list.isEmpty()) {
                mEmptyView?.setVisible(false)
                if (mApproveList == null) {
                    mApproveList = ArrayList()
                }
                // Page 1 replaces the rows; later pages are appended to them.
                if (mPage == 1) {
                    mAdapter?.clearData()
                    mApproveList?.clear()
                }
                mApproveList?.addAll(list)
                mAdapter?.setDatas(mApproveList)
                // The row timer starts here only while the fragment is visible; otherwise
                // setUserVisibleHint or onResume starts it.
                if (isVisible) {
                    mAdapter?.startTimer()
                }
                mPage++
            } else {
                // An empty first page shows the empty view, with different text when filter tabs
                // are shown; tapping it hides the view and reloads page 1.
                var emptyDes = R.string.empty_from_me_approve_text
                if (mFilterTab) {
                    emptyDes = R.string.empty_nead_approve_
                }
                mEmptyView!!.setVisible(true).setFirstText(emptyDes).setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        mEmptyView!!.setVisible(false)
                        setRefresh()
                    }

                })
            }

        }

        // Clears isRequest and both spinners, then replays a pending filter change first.
        // Otherwise it shows a retry message, and a tap on it reloads page 1.
        override fun onFailure(msg: String?, responseCode: Int) {
            isRequest = false
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishLoadMore()
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finishRefresh()
            if (mPendingRefresh) {
                mPendingRefresh = false
                setRefresh()
                return
            }
            mEmptyView!!.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mEmptyView?.setVisible(false)
                    setRefresh()
                }

            })
        }
    }

    var mApproveList: ArrayList<ApproveListBean>? = null
    private var mApproveListBiz: ApproveListBiz? = null
    var mAdapter: ApproveListAdapter? = null
    var mOAApproveUrgentBiz: OAApproveUrgentBiz? = null
    var mEmptyView: OAEmptyView? = null
    var mCheckStatus = 0
    private var mFilterTab = false

    /**
     * 请求审批列表数据
     */
    private fun requestApproveList() {
        if (mApproveListBiz == null) {
            // Created once and reused, so every request reports to the same mCallback.
            mApproveListBiz = ApproveListBiz(mCallback)
        }
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        } else {
            // While busy, the request is only remembered. mCallback calls setRefresh on the next
            // reply, which sends whatever mCheckStatus holds at that time.
            mPendingRefresh = true
        }
    }

    /**
     * Opens the detail screen for the tapped row with its id, with its approve_type as title when
     * that is not empty, and with fixed flags.
     */
    private val mOnItemClickListener = object : ApproveListAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, bean: ApproveListBean?) {
            val bundle = Bundle()
            bundle.putString("extra:id", bean?.id)
            if (!TextUtils.isEmpty(bean?.approve_type)) {
                bundle.putString("extra:title", bean?.approve_type
                        ?: null)
            }
            bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype)
            bundle.putInt("extra:is_recycle_bin", 0)
            bundle.putInt("isApprove", 1)
            // ActivityRequestCode.REQUEST_CODE_REFRESH identifies the return from the detail screen.
            startActivityForResult(ApproveDetailsNewActivity::class.java, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH)
        }

    }
    private var mViewstubFilterOption: View? = null
    var mRadioGroup: RadioGroup? = null

    private fun initViewStub() {
        // A ViewStub can inflate only once, so the inflated view is kept and reused on later
        // calls.
        if (mViewstubFilterOption == null) {
            val vs = requireView().findViewById<ViewStub>(R.id.viewstub_filter_option)
            mViewstubFilterOption = vs.inflate()
        }
        // Tab changes are routed to this fragment's onCheckedChanged.
        mRadioGroup = if (mViewstubFilterOption != null) mViewstubFilterOption?.findViewById(R.id.rg_filter) else null
        mRadioGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * 加载更多数据
     */
    private fun loadMoreList() {
        // Uses the current mPage, which mCallback already moved past the last page that returned
        // rows.
        if (!isRequest) {
            mApproveListBiz?.request(mPage, mType, mCheckStatus)
            isRequest = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the row timer only once, on the first resume after the view exists, as judged by
        // isFirst and isCreateView.
        if (isFirst && isCreateView) {
            isFirst = false
            mAdapter?.startTimer()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Each tab resets to page 1 and sets a status: rbt_all 2, rbt_processed 1, rbt_todo 0.
        // requestApproveList then sends it, or queues it if a request is running.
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

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The timer follows visibility: becoming visible re-initialises and starts it, and
        // becoming hidden clears it. Before findView builds the adapter, nothing happens.
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter?.initTimer()
                mAdapter?.startTimer()
            } else {
                mAdapter?.clearTimer()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mAdapter != null) {
            // Clears the row timer with the view; the adapter reference itself is kept until
            // onDestroy.
            mAdapter?.clearTimer()
        }
    }


    /**
     * MAIN delivery runs this on the main thread whatever thread the post comes from, so
     * setRefresh runs there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        if (message.type == EventBusConfig.UPDATE_APPROVE) {
            // Only UPDATE_APPROVE reloads page 1, and other message types are ignored. A post that
            // arrives while a request runs is dropped by setRefresh.
            setRefresh()
        }
    }

}
